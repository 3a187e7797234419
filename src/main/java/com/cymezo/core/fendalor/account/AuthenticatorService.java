/*
 * Android service whose bind handler builds a new FendalorAuthenticator for this service on every
 * onBind call and returns that authenticator's binder.
 */
package com.cymezo.core.fendalor.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AuthenticatorService extends Service {

	public static final String ACCOUNT_TYPE = "com.cymezo.android.ACCOUNT";
		
	@Override
	public IBinder onBind(Intent intent) {
		FendalorAuthenticator authenticator = new FendalorAuthenticator(this);
		return authenticator.getIBinder();
	}
}
