/* Stand-in for Login with Amazon's AuthorizationListener (com.amazon.identity.auth.device.authorization.api). */
package com.amazon.identity.auth.device.authorization.api;

import android.os.Bundle;
import com.amazon.identity.auth.device.AuthError;

public interface AuthorizationListener {
    void onSuccess(Bundle response);

    void onCancel(Bundle cause);

    void onError(AuthError error);
}
