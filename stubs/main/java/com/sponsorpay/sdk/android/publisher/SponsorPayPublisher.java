// Stand-in for the discontinued SponsorPay offer wall SDK, which no registry serves: it holds only
// the member Buy calls. Its offer wall earns nothing; coins are reported only by a test's own
// result for request code 0xFF to MyActivity.onActivityResult.
package com.sponsorpay.sdk.android.publisher;

import android.content.Context;
import android.content.Intent;

public class SponsorPayPublisher {

	public static Intent getIntentForOfferWallActivity(Context context, String userId) {
		// An empty Intent here, where the SDK's own names its offer wall activity.
		return new Intent();
	}
}
