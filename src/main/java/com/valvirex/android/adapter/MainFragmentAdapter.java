/*
 * Drives the main screen's ViewPager with four fixed fragments, created once in the three-argument
 * constructor; titles supplies the page count and the page labels. instantiateItem skips the
 * superclass logic. It attaches or adds each fragment to the FragmentManager without a container,
 * runs that transaction at once, and then inserts the fragment's view into the pager container
 * itself. destroyItem removes that view after the superclass handling runs. setPrimaryItem tracks
 * currentFragment and moves the menu visibility and user-visible hint from the outgoing page to
 * the incoming one.
 */
package com.valvirex.android.adapter;

import android.content.Context;
import android.log.L;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.valvirex.android.activity.folder.fragment.FolderFragment;
import com.valvirex.android.contact.EnterpriseContactFragment;
import com.valvirex.android.fragment.MainFragment;
import com.valvirex.android.fragment.MySelfFragment;
import com.jalrovik.player.JZVideoPlayer;
import com.jalrovik.player.PlayerStatus;

import java.util.ArrayList;
import java.util.List;

/**
 *@Description: 首页的fragmentAdapter
 */
public class MainFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    private String[] titles;
    private Fragment currentFragment = null;
    private FragmentManager fragmentManager;
    /**
     * TAB_FIRST and TAB_LAST are the first and last indices of the four fragments added in the
     * constructor.
     */
    public static final int TAB_FIRST = 0;

    public static final int TAB_LAST = 3;

    public MainFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public MainFragmentAdapter(String[] titles, FragmentManager fm, Context context) {
        super(fm);
        fragmentManager=fm;
        this.titles=titles;
        fragments.add(new MainFragment());
        fragments.add(new EnterpriseContactFragment());
        fragments.add(new FolderFragment());
        fragments.add(new MySelfFragment());
        // Runs the page-change handling once for the initial tab 0.
        onPageChanged(0);
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-instantiate every page on
        // notifyDataSetChanged, instead of keeping the pages in place.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Acts only when the primary page changes, so repeated calls for the same page do nothing.
        if (fragment != currentFragment) {
            if (currentFragment != null) {
                currentFragment.setMenuVisibility(false);
                currentFragment.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentFragment = fragment;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // instantiateItem added this view to the container by hand, so it is removed by hand here
        // as well.
        container.removeView(((Fragment) object).getView());
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    public void onPageChanged(int selected) {
        L.i("MainFragmentAdapter, onPageChanged, selected:" + selected);
        // Releases every video player whenever this runs while PlayerStatus reports an active
        // player.
        if (PlayerStatus.isActive()) {
            JZVideoPlayer.releaseAllPlayers();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        // A fragment detached by destroyItem is attached again. executePendingTransactions runs
        // the attach now, so its view exists before the parent check below.
        if (fragment.isDetached()) {
            FragmentTransaction attachFt = fragmentManager.beginTransaction();
            attachFt.attach(fragment);
            attachFt.commit();
            fragmentManager.executePendingTransactions();
        } else if (!fragment.isAdded()) { // 如果fragment还没有added
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(fragment, fragment.getClass().getSimpleName());
            ft.commit();
            /**
             * 在用FragmentTransaction.commit()方法提交FragmentTransaction对象后
             * 会在进程的主线程中，用异步的方式来执行。
             * 如果想要立即执行这个等待中的操作，就要调用这个方法（只能在主线程中调用）。
             * 要注意的是，所有的回调和相关的行为都会在这个调用中被执行完成，因此要仔细确认这个方法的调用位置。
             */
            fragmentManager.executePendingTransactions();
        }

        // Pages that are not the primary one start with the menu and the visible hint off;
        // setPrimaryItem turns them on for the selected page.
        if (fragment != currentFragment) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        // The view is added only when it has no parent, so a view still sitting in the container
        // is not added twice.
        if (fragment.getView() != null && fragment.getView().getParent() == null) {
            container.addView(fragment.getView());
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count comes from titles, so titles must not have more entries than fragments,
        // or getItem would go out of range.
        return titles.length;
    }
}
