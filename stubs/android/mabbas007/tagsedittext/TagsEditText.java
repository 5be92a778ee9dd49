/*
 * Stand-in for the app's fork of the TagsEditText library (mabbas007.tagsedittext), which no
 * registry serves: an EditText that shows each tag as a chip; tapping a chip hands its id to the
 * OnTagClick listener, and the selected id is drawn highlighted.
 */
package mabbas007.tagsedittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import mabbas007.tagsedittext.utils.OnTagClick;

public class TagsEditText extends EditText {

    /**
     * Chip colours are fixed here. The library takes tag colours and backgrounds from layout
     * attributes, which this stub's constructor leaves to EditText.
     */
    private static final int CHIP = 0xFFE0E0E0;
    private static final int CHIP_TEXT = 0xFF424242;
    private static final int SELECTED = 0xFF0E6B5C;
    private static final int SELECTED_TEXT = 0xFFFFFFFF;

    private String[] labels = new String[0];
    private String[] ids;
    private OnTagClick listener;
    private boolean selectable;
    private String selectedId;

    public TagsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Tags without ids or listener: chips to read only. */
    public void setTags(String... tags) {
        setTags(tags, null, null, false);
    }

    public void setTags(String[] labels, String[] ids, OnTagClick listener) {
        setTags(labels, ids, listener, false);
    }

    /** With selectable set, a tapped chip also becomes the selected one. */
    public void setTags(String[] labels, String[] ids, OnTagClick listener, boolean selectable) {
        this.labels = labels == null ? new String[0] : labels;
        this.ids = ids;
        this.listener = listener;
        this.selectable = selectable;
        render();
    }

    public void setSelectedTag(String id) {
        selectedId = id;
        render();
    }

    /**
     * Chips come only from the labels passed to setTags. Words typed into the field do not become
     * chips, unlike the TagsEditText library, which turns typed words into tags.
     */
    private void render() {
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (int i = 0; i < labels.length; i++) {
            final String id = ids != null && i < ids.length ? ids[i] : labels[i];
            int start = text.length();
            text.append(labels[i]);
            text.setSpan(new Chip(id != null && id.equals(selectedId)), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (selectable)
                        setSelectedTag(id);
                    if (listener != null)
                        listener.OnTagClick(id);
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                }
            }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append(' ');
        }
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(text);
    }

    /** A rounded chip behind the tag's label. */
    private static class Chip extends ReplacementSpan {
        private final boolean selected;

        Chip(boolean selected) {
            this.selected = selected;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return Math.round(paint.measureText(text, start, end) + paint.getTextSize());
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            float pad = paint.getTextSize() / 2;
            int color = paint.getColor();
            paint.setColor(selected ? SELECTED : CHIP);
            canvas.drawRoundRect(new RectF(x, top + 2, x + paint.measureText(text, start, end) + 2 * pad, bottom - 2), pad, pad, paint);
            paint.setColor(selected ? SELECTED_TEXT : CHIP_TEXT);
            canvas.drawText(text, start, end, x + pad, y, paint);
            paint.setColor(color);
        }
    }
}
