/*
 * Abstract hooks to register, unregister, send a message to a number, and finish sending.
 */
package com.privozo.util.com;

abstract public class SendSMS {
    public static boolean sendByThread = false;
    public static boolean noReg = false;
	abstract public void regSms();
	abstract public void unRegSms();
	abstract public void SendMsg(String msg, String number);
	abstract public void sendOver();
}
