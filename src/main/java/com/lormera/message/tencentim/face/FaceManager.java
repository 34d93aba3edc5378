package com.lormera.message.tencentim.face;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.bralefen.env.AppEnv;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The emoji set of the chat input: "[name]" codes in text are drawn as their icons.
 * Icons are plain coloured discs (no emoji art ships with the app).
 */
public class FaceManager {

    private static final String[] NAMES = {"微笑", "大笑", "害羞", "爱心", "亲亲", "流泪", "生气", "惊讶",
            "点赞", "鼓掌", "玫瑰", "再见", "晚安", "思考", "调皮", "握手"};
    private static final Pattern FACE_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");
    private static ArrayList<Emoji> emojiList;

    public static synchronized ArrayList<Emoji> getEmojiList() {
        if (emojiList == null) {
            emojiList = new ArrayList<>();
            for (int i = 0; i < NAMES.length; i++) {
                Emoji emoji = new Emoji();
                emoji.setDesc(NAMES[i]);
                emoji.setFilter("[" + NAMES[i] + "]");
                emoji.setIcon(drawIcon(Color.HSVToColor(new float[]{i * 360f / NAMES.length, 0.6f, 0.95f}), emoji.getWidth()));
                emojiList.add(emoji);
            }
        }
        return emojiList;
    }

    private static Bitmap drawIcon(int color, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        new Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return bitmap;
    }

    private static Emoji find(String filter) {
        for (Emoji emoji : getEmojiList()) {
            if (emoji.getFilter().equals(filter)) {
                return emoji;
            }
        }
        return null;
    }

    /** Whether the text is one known "[name]" code. */
    public static boolean isFaceChar(String faceChar) {
        return faceChar != null && find(faceChar) != null;
    }

    /** Replaces every known code in the builder by its icon, in place. */
    public static void handleEmoji(SpannableStringBuilder ssb) {
        Matcher matcher = FACE_PATTERN.matcher(ssb.toString());
        while (matcher.find()) {
            Emoji emoji = find(matcher.group());
            if (emoji != null) {
                ssb.setSpan(new ImageSpan(AppEnv.getContext(), emoji.getIcon()), matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /** Shows the text with its codes drawn as icons; while typing the cursor stays at the end. */
    public static void handlerEmojiText(TextView textView, String content, boolean typing) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(content == null ? "" : content);
        handleEmoji(ssb);
        textView.setText(ssb);
        if (typing && textView instanceof EditText) {
            ((EditText) textView).setSelection(ssb.length());
        }
    }
}
