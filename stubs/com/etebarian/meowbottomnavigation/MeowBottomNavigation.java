// Stand-in for the MeowBottomNavigation library's bottom bar (not served); see README.
package com.etebarian.meowbottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MeowBottomNavigation extends LinearLayout {

    public static class e_2 {
        private final int id;
        private final int iconRes;

        public e_2(int id, int iconRes) {
            this.id = id;
            this.iconRes = iconRes;
        }

        public int c() {
            return id;
        }
    }

    public interface b_2 {
        void a(e_2 item);
    }

    public interface g_2 {
        void a(e_2 item);
    }

    public interface f_2 {
        void a(e_2 item);
    }

    private final List<e_2> items = new ArrayList<>();
    private int selectedId = -1;
    private b_2 clickListener;
    private g_2 showListener;
    private f_2 reselectListener;

    public MeowBottomNavigation(Context context) {
        this(context, null);
    }

    public MeowBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void h(final e_2 item) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(item.iconRes);
        view.setClickable(true);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(item);
            }
        });
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        items.add(item);
        refresh();
    }

    public void n(int id, boolean animate) {
        selectedId = id;
        refresh();
    }

    public void setOnClickMenuListener(b_2 listener) {
        clickListener = listener;
    }

    public void setOnShowListener(g_2 listener) {
        showListener = listener;
    }

    public void setOnReselectListener(f_2 listener) {
        reselectListener = listener;
    }

    private void onItemClick(e_2 item) {
        if (item.id == selectedId) {
            if (reselectListener != null) {
                reselectListener.a(item);
            }
            return;
        }
        n(item.id, true);
        if (showListener != null) {
            showListener.a(item);
        }
        if (clickListener != null) {
            clickListener.a(item);
        }
    }

    private void refresh() {
        for (int i = 0; i < items.size(); i++) {
            boolean selected = items.get(i).id == selectedId;
            View view = getChildAt(i);
            view.setSelected(selected);
            view.setAlpha(selected ? 1f : 0.5f);
            view.setBackgroundColor(selected ? Color.LTGRAY : Color.TRANSPARENT);
        }
    }
}
