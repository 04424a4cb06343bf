/*
 * Pages through inbox messages in a ViewPager, building one full-screen page per message. Each
 * page shows the subject and formatted time as text and renders the message body as HTML in a
 * WebView. The body's text color comes from a color resource, and the WebView background is made
 * transparent. destroyItem removes the page root and expects it to be a RelativeLayout.
 */
package com.renbevia.sportsbookModule.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.renbevia.loginregistration.entity.Message;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.utils.LogUtils;

import java.util.List;

public class FullScreenMessageAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    private Activity _activity;
    private List<Message> messagesList;
    private TextView msgDisplayDate;
    private WebView msgDisplayBody;

    public FullScreenMessageAdapter(Activity activity,
                                    List<Message> messagesList) {
        this._activity = activity;
        this.messagesList = messagesList;
    }

    @Override
    public int getCount() {
        return this.messagesList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) _activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        View viewLayout = inflater.inflate(
                R.layout.layout_fullscreen_message, container,
                false);

        TextView msgSubject = (TextView) viewLayout.findViewById(R.id.msg_subject);
        msgDisplayDate = (TextView) viewLayout.findViewById(R.id.msg_date);
        msgDisplayBody = (WebView) viewLayout.findViewById(R.id.msg_body);
        // Zero is a fully transparent ARGB value, so whatever lies behind the WebView shows
        // through the HTML.
        msgDisplayBody.setBackgroundColor(0);//Color.TRANSPARENT
        msgSubject.setText(messagesList.get(position).getSubject());
        msgDisplayDate.setText(messagesList.get(position).getFormattedTime());
        // Integer.toHexString gives the packed ARGB value. For an opaque color such as 0xFF333333
        // it returns "ff333333", and the substring(2) below drops the alpha pair to leave the CSS
        // color 333333.
        String webTextColor = Integer.toHexString(ContextCompat.getColor(_activity, R.color.internal_message_inbox_text_color));
        LogUtils.i("Art", webTextColor);
        // The body is inserted as-is into the page so its own HTML markup renders; the style rule
        // only sets the default text color.
        String data = "<html><head><style type=\"text/css\">body{color:#" + webTextColor.substring(2) + "}</style></head><body>" + messagesList.get(position).getBody() + "</body></html>";
        // No base URL is passed, so relative references in the body have no page address to
        // resolve against.
        msgDisplayBody.loadDataWithBaseURL(null, data, "text/html; charset=utf-8", "utf-8", null);
        ((ViewGroup) container).addView(viewLayout);
        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewGroup) container).removeView((RelativeLayout) object);
    }
}
