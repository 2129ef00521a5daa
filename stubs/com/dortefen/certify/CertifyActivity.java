/* Stand-in (in-house identity-certification SDK): its certification page. No certification server exists
 * here, so it answers RESULT_CANCELED ("not certified") to the screen that opened it and closes. */
package com.dortefen.certify;

import android.app.Activity;
import android.os.Bundle;

public class CertifyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
