/*
 * Gives the account type an authenticator that supports no operation. Adding an account and
 * confirming credentials return null, while the five other operations throw
 * UnsupportedOperationException. The constructor only hands the context to the framework base
 * class.
 */
package com.cymezo.core.fendalor.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.content.Context;
import android.os.Bundle;

/**
 * Authenticator of the ACCOUNT_TYPE account that AuthenticatorService binds. The app keeps its
 * session itself, so no account operation is offered.
 */
public class FendalorAuthenticator extends AbstractAccountAuthenticator {

    public FendalorAuthenticator(Context context) {
        super(context);
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        // The framework wrapper around this authenticator reports an UnsupportedOperationException
        // to the caller as an unsupported-operation error.
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) {
        // Returns no result bundle instead of throwing; confirmCredentials below does the same.
        return null;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        throw new UnsupportedOperationException();
    }
}
