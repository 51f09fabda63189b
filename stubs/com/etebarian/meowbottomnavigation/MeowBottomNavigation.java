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

    public static class Model {
        private final int id;
        private final int iconRes;

        public Model(int id, int iconRes) {
            this.id = id;
            this.iconRes = iconRes;
        }

        public int getId() {
            return id;
        }
    }

    public interface ClickListener {
        void onClickItem(Model item);
    }

    public interface ShowListener {
        void onShowItem(Model item);
    }

    public interface ReselectListener {
        void onReselectItem(Model item);
    }

    private final List<Model> items = new ArrayList<>();
    private int selectedId = -1;
    private ClickListener clickListener;
    private ShowListener showListener;
    private ReselectListener reselectListener;

    public MeowBottomNavigation(Context context) {
        this(context, null);
    }

    public MeowBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void add(final Model item) {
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

    /**
     * The animate flag is ignored and the selection changes at once, whereas the library's bar
     * animates the move to the new item when it is true.
     */
    public void show(int id, boolean animate) {
        selectedId = id;
        refresh();
    }

    public void setOnClickMenuListener(ClickListener listener) {
        clickListener = listener;
    }

    public void setOnShowListener(ShowListener listener) {
        showListener = listener;
    }

    public void setOnReselectListener(ReselectListener listener) {
        reselectListener = listener;
    }

    private void onItemClick(Model item) {
        if (item.id == selectedId) {
            if (reselectListener != null) {
                reselectListener.onReselectItem(item);
            }
            return;
        }
        show(item.id, true);
        if (showListener != null) {
            showListener.onShowItem(item);
        }
        if (clickListener != null) {
            clickListener.onClickItem(item);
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
