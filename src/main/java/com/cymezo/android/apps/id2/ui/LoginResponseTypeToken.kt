/*
 * Captures the nullable LoginResponse type so Gson can deserialize JSON into it.
 */
package com.cymezo.android.apps.id2.ui

import com.cymezo.core.fendalor.model.entities.user.LoginResponse
import com.google.gson.reflect.TypeToken

class LoginResponseTypeToken : TypeToken<LoginResponse?>()
