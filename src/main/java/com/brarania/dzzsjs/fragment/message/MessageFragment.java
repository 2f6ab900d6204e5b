/*
 * Message page with two tabs, messages and fans, that swap child fragments inside fl_container.
 * Each child is created and added only the first time its tab is picked. After that, setSelect
 * just hides both children and shows the chosen one, so each keeps its state. initView opens on
 * the messages tab. Each click disables the tapped tab and enables the other, so the current tab
 * cannot be tapped again.
 */
package com.brarania.dzzsjs.fragment.message;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brarania.dzzsjs.R;
import com.brarania.dzzsjs.fragment.BaseFragment;
import com.brarania.dzzsjs.utils.UIUtils;

/**
 * 消息页面
 */
public class MessageFragment extends BaseFragment {

    private TextView mMessage;
    private TextView mFans;
    /**
     * Null until the fans tab is first chosen; hideFragment and setSelect treat null as "not yet
     * added".
     */
    private FansListFragment mFansLisetFragent;
    /**
     * Same lazy rule as the fans fragment; it is created by the setSelect(0) call in initView.
     */
    private MessageListFragment mMessageListFragment;
    String userKey = null;

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_message, null);
        mMessage = (TextView) view.findViewById(R.id.tv_message);
        mFans = (TextView) view.findViewById(R.id.tv_fans);

        // Adds the message list before the view is returned, so the page never opens empty.
        setSelect(0);
        return view;
    }

    @Override
    protected void initListener() {
        mMessage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Disabling the active tab blocks repeated taps that would commit the same
                // transaction again.
                mMessage.setEnabled(false);
                mFans.setEnabled(true);
                UIUtils.showTestToast("消息");
                setSelect(0);
            }
        });

        mFans.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mFans.setEnabled(false);
                mMessage.setEnabled(true);
                UIUtils.showTestToast("粉丝");
                setSelect(1);
            }
        });
    }

    /**
     * 0 selects messages and 1 selects fans. Any other value hides both children and shows
     * nothing.
     */
    private void setSelect(int i) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        // Hiding both children first leaves only the chosen one visible. For example, tapping fans
        // while messages are shown hides messages, then adds fans on the first tap or shows it on
        // later taps.
        hideFragment(fragmentTransaction);
        switch (i) {
            case 0:
                if (mMessageListFragment == null) {
                    mMessageListFragment = new MessageListFragment();
                    fragmentTransaction.add(R.id.fl_container, mMessageListFragment);
                } else {
                    fragmentTransaction.show(mMessageListFragment);
                }
                break;
            case 1:
                if (mFansLisetFragent == null) {
                    mFansLisetFragent = new FansListFragment();
                    fragmentTransaction.add(R.id.fl_container, mFansLisetFragent);
                } else {
                    fragmentTransaction.show(mFansLisetFragent);
                }
                break;
        }
        // Hide, add and show are applied together in one commit.
        fragmentTransaction.commit();
    }

    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (mMessageListFragment != null) {
            fragmentTransaction.hide(mMessageListFragment);
        }
        if (mFansLisetFragent != null) {
            fragmentTransaction.hide(mFansLisetFragent);
        }

    }

    @Override
    public void initData() {
    }
}
