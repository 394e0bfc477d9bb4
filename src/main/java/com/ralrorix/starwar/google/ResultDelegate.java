/*
 * Handles PayPal payment callbacks. Only success does anything: it copies the pending purchase id
 * into Buy.buyId, bumps that item's counter, tells GameControlCom.buy, then saves the counter
 * array. Failure and cancellation do nothing.
 */
package com.ralrorix.starwar.google;

import com.privozo.game.com.GameControlCom;
import com.privozo.sdk.Buy;
import com.privozo.util.JFile;
import com.paypal.android.MEP.PayPalResultDelegate;

import java.io.Serializable;

public class ResultDelegate implements PayPalResultDelegate,Serializable {
	private static final long serialVersionUID = 10001L;
	
	public ResultDelegate()
	{
	}
	
    public void onPaymentFailed(String paymentStatus, 
            String correlationID, String payKey,
            String errorID, String errorMessage){
    }
    public void onPaymentSucceeded(String payKey, String paymentStatus){
    	//拿到相应的商品id并记录进系统
    	Buy.buyId = Buy.payBuyId ;//保存商品id号
		// The counter for an item sits 8 slots past its id, so payBuyId 2 increments addCoins[10].
		MyActivity.addCoins[8+Buy.payBuyId]++;
		GameControlCom.buy.buySucceed(Buy.payBuyId);
		
		//保存系统数据
		JFile.add_RMSStore(GameControlCom.gameId+"adc", MyActivity.addCoins);
    }
    public void onPaymentCanceled(String paymentStatus){
    }

}
