// Stand-in for the IM SDK's business calls (com.common.gmacs, not served): the send-limit captcha,
// made and checked here; a right answer lets the held sends go again. Callbacks run on the main thread.
package com.common.gmacs.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.common.gmacs.parse.captcha.Captcha;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class BusinessManager {
    private static final BusinessManager INSTANCE = new BusinessManager();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<Bitmap, String> pictures = new WeakHashMap<>();

    public static BusinessManager getInstance() {
        return INSTANCE;
    }

    private Captcha newCaptcha() {
        String code = String.format("%04d", random.nextInt(10000));
        String id = UUID.randomUUID().toString();
        Bitmap bitmap = Bitmap.createBitmap(160, 60, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(40);
        canvas.drawText(code, 20, 45, paint);
        synchronized (codes) {
            codes.put(id, code);
            pictures.put(bitmap, code);
        }
        return new Captcha(id, bitmap);
    }

    public void getCaptcha(final GetCaptchaCb cb) {
        final Captcha captcha = newCaptcha();
        WChatClient.runOnMain(() -> cb.onGetCaptcha(0, "", captcha));
    }

    public void updateCaptcha(final UpdateCaptchaCb cb) {
        final Captcha captcha = newCaptcha();
        WChatClient.runOnMain(() -> cb.onUpdateCaptcha(0, "", captcha));
    }

    /** A captcha is good for one try. */
    public void validateCaptcha(String responseId, String code, final ClientManager.CallBack cb) {
        final String expected;
        synchronized (codes) {
            expected = codes.remove(responseId);
        }
        final boolean ok = expected != null && expected.equals(code);
        if (ok) {
            for (WChatClient client : WChatClient.getClients()) {
                client.captchaPending = false;
            }
        }
        WChatClient.runOnMain(() -> cb.done(ok ? 0 : 1, ok ? "" : "验证码错误"));
    }

    /** The code drawn on a captcha's picture, as a person reads it off the screen (for tests). */
    public String readCode(Bitmap picture) {
        synchronized (codes) {
            return pictures.get(picture);
        }
    }

    public interface GetCaptchaCb {
        void onGetCaptcha(int errorCode, String errorMessage, Captcha captcha);
    }

    public interface UpdateCaptchaCb {
        void onUpdateCaptcha(int errorCode, String errorMessage, Captcha captcha);
    }
}
