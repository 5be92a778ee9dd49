package com.norvaro.subjects.modules.Audios;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.subjects.R;
import com.norvaro.subjects.app.Constants;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.model.Audios;
import com.norvaro.subjects.recyclerview.ViewBinder;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

/**
 * Row for one audio recording: its title and date. A tap plays its URL in an audio player.
 */
@EView
public class AudiosListRow extends LinearLayout implements
        ViewBinder<Object>, View.OnClickListener {

    @ViewById(R.id.audio_title)
    protected TextView audio_title;
    @ViewById(R.id.audio_date)
    protected TextView audio_date;

    /**
     * Item from the last bind; it stays null until bindViews runs or when the adapter passes null,
     * and then onClick returns at once.
     */
    Audios audios;

    public AudiosListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The row itself is the click target, so a tap anywhere on it starts playback.
        setOnClickListener(this);
    }

    @Override
    public void bindViews(Object obj, int position) {
        audios = (Audios) obj;
        if (audios != null) {
            audio_title.setText(audios.getAudioTitle());
            audio_date.setText(Constants.GetDateString(audios.getCreatedDate(), "YYYY/MM/DD", true));
        }
    }

    @Override
    public void onClick(View view) {
        if (audios == null)
            return;
        // A null or empty URL gets a toast instead of an intent with no data.
        if (TextUtils.isEmpty(audios.getAudioUrl())) {
            MainApplication.Toast("لا يوجد رابط للملف");
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(audios.getAudioUrl()), "audio/*");
            getContext().startActivity(intent);
        } catch (Exception e) {
            MainApplication.Toast("لا يوجد رابط للملف");
        }
    }
}
