/*
 * Feeds the navigation drawer's ListView from a list of DrawerListViewModelSpocs, one row per item
 * with an icon, a title and an optional lead counter. getView recycles rows through a ViewHolder
 * kept in each view's tag and reads each row's data through getItem.
 */
package com.galtenex.lmsapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.model.DrawerListViewModelSpocs;

import java.util.ArrayList;

public class DrawerListViewAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The empty list made here is replaced in the constructor by the caller's list, kept by
     * reference, so later changes to that list appear after the ListView refreshes.
     */
    private ArrayList<DrawerListViewModelSpocs> mDrawerListViewModel = new ArrayList<DrawerListViewModelSpocs>();
    private LayoutInflater mLayoutInflater;

    public DrawerListViewAdapter(Context context, ArrayList<DrawerListViewModelSpocs> drawerListViewModel) {
        mContext = context;
        mDrawerListViewModel = drawerListViewModel;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Number of drawer items
     *
     * @return size of the list
     */
    @Override
    public int getCount() {
        return mDrawerListViewModel.size();
    }

    /**
     * Method used to return DrawerListViewModelSpocs obj at specified position
     *
     * @return item
     */
    @Override
    public DrawerListViewModelSpocs getItem(int position) {
        return mDrawerListViewModel.get(position);
    }

    /**
     * Method used to return the id of the item at specified position
     *
     * @return position
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * caching for better memory management in list
     */
    class ViewHolder {
        private ImageView imageView;
        private TextView txtScreenName;
        private TextView txtLeadsCount;
    }

    /**
     * default List getView to return list
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // Only a new row inflates the layout and finds its views; a recycled row takes the stored
        // holder from its tag.
        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.drawer_listview_item, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) view.findViewById(R.id.img_left_navigation_drawer);
            viewHolder.txtScreenName = (TextView) view.findViewById(R.id.txt_left_navigation_drawer_item_screen_name);
            viewHolder.txtLeadsCount = (TextView) view.findViewById(R.id.txt_left_navigation_drawer_item_screen_lead_count);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        DrawerListViewModelSpocs temp = getItem(position);
        // getImage is passed to setImageResource, so it must hold a drawable resource id.
        viewHolder.imageView.setImageResource(temp.getImage());

        viewHolder.txtScreenName.setText(temp.getTitle());
        // counter in nav drawer
        if (mDrawerListViewModel.get(position).isCounterVisible()) {
            viewHolder.txtLeadsCount.setVisibility(View.VISIBLE);
            // The text is set only for visible counters; a hidden counter may keep a recycled
            // row's old text, which is never shown.
            viewHolder.txtLeadsCount.setText(temp.getCount());
        } else {
            viewHolder.txtLeadsCount.setVisibility(View.GONE);
        }
        return view;
    }
}
