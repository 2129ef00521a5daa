// Stand-in for the IM SDK's tip body (com.common.gmacs, not served): a system tip whose "format" array
// marks spans (colour, bold, action) over the text.
package com.common.gmacs.msg.data;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.format.Format;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IMTipMsg extends IMMessage {
    /** The text; once decoded, a SpannableStringBuilder carrying a Format span per format item. */
    public CharSequence mText;
    /** The text as the tip row shows it; the row fills it from mText. */
    public SpannableStringBuilder spannableString;
    private JSONArray formats;

    public IMTipMsg() {
        super("tip");
    }

    @Override
    public void encode(JSONObject jsonObject) {
        try {
            jsonObject.put("text", mText == null ? null : mText.toString());
            jsonObject.put("format", formats);
        } catch (JSONException ignored) {
        }
    }

    /** Each format item covers [start, end) of the text. */
    @Override
    public void decode(JSONObject jsonObject) {
        String text = jsonObject.optString("text");
        SpannableStringBuilder spans = new SpannableStringBuilder(text);
        formats = jsonObject.optJSONArray("format");
        for (int i = 0; formats != null && i < formats.length(); i++) {
            JSONObject f = formats.optJSONObject(i);
            int start = Math.max(0, f.optInt("start")), end = Math.min(text.length(), f.optInt("end"));
            if (start >= end) {
                continue;
            }
            Format format = new Format();
            format.color = f.optString("color");
            format.isBold = f.optBoolean("bold");
            format.actionCode = f.optString("action_code");
            format.url = f.optString("url");
            format.extend = f.optString("extend");
            format.linkText = text.substring(start, end);
            spans.setSpan(format, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mText = spans;
    }

    @Override
    public String getPlainText() {
        return mText == null ? null : mText.toString();
    }
}
