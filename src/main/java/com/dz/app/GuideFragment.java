/*
 * Shows one guide page with the image whose resource id is in its arguments. On the page flagged
 * as last it reveals an enter button, whose clicks go to the listener set through
 * setOnEnterListener.
 */
package com.dz.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * 新手引导的一页：参数 im_res_id 为图片，is_last_page 为最后一页时显示进入按钮
 */
public class GuideFragment extends BaseFragment {

    public interface OnEnterListener {
        void onEnter(View v);
    }

    /**
     * The click reads this at click time, so it may be set before or after the view is built; a
     * click with no listener does nothing.
     */
    private OnEnterListener onEnterListener;

    public void setOnEnterListener(OnEnterListener listener) {
        this.onEnterListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide;
    }

    @Override
    protected void initView(View root) {
        Bundle args = getArguments();
        ((ImageView) root.findViewById(R.id.guide_image)).setImageResource(args.getInt("im_res_id"));
        View enterButton = root.findViewById(R.id.guide_enter);
        // Other pages leave the button at the layout's own visibility and give it no click
        // listener.
        if (args.getBoolean("is_last_page")) {
            enterButton.setVisibility(View.VISIBLE);
            enterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onEnterListener != null) {
                        onEnterListener.onEnter(v);
                    }
                }
            });
        }
    }

    @Override
    protected void initData() {
    }
}
