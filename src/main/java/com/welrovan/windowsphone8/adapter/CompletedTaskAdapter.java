/*
 * Lists finished download tasks. getView recycles rows through a CompletedViewHolder, tags each
 * clickable view with its row position, and bindItem fills the icon, name, rating, size and
 * completion date. The three PositionClickListener fields are shared by every row, so they read
 * the position back from the clicked view instead of holding one. A DownloadChangeListener redraws
 * the list on task-manager events, but only between registerListener and unregisterListener, which
 * callers must pair. The taskManager, context and database fields are package-visible so that
 * those listeners can reach them.
 */
package com.welrovan.windowsphone8.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.R;
import com.app.common.util.DateUtils;
import com.welrovan.windowsphone8.cache.SizeFormatter;
import com.welrovan.windowsphone8.db.DeskItemWriter;
import com.mgyun.general.base.ui.adapter.AbsListAdapter;

import java.util.List;

import z.hol.model.FileInfo;
import z.hol.net.download.DownloadListener;
import z.hol.net.download.task.DownloadTask;
import z.hol.net.download.task.DownloadTaskManager;

/**
 * 已完成的下载任务
 */
public class CompletedTaskAdapter extends AbsListAdapter<DownloadTask> {

    /**
     * Shared manager instance for this context; the delete listener uses it to pause and remove
     * tasks.
     */
    DownloadTaskManager taskManager;

    PositionClickListener detailClickListener = new DetailClickListener(this);
    PositionClickListener downloadClickListener = new DownloadClickListener(this);
    PositionClickListener deleteClickListener = new DeleteClickListener(this);

    private DownloadListener downloadListener = new DownloadChangeListener(this);
    private Picasso imageLoader;

    /**
     * Used by DownloadClickListener to load the chosen theme in the background.
     */
    DeskItemWriter database;

    public CompletedTaskAdapter(Context context, List<DownloadTask> items) {
        super(context, items);
        imageLoader = Picasso.with(this.context);
        taskManager = DownloadTaskManager.getInstance(context);
        database = new DeskItemWriter();
    }

    /**
     * Completed rows reuse the download-manager layout, so the progress area is hidden and the
     * date is shown in its place.
     */
    private void showCompletedInfo(CompletedViewHolder holder) {
        holder.downloadDate.setVisibility(View.VISIBLE);
        holder.progressLayout.setVisibility(View.GONE);
    }

    private void bindItem(DownloadTask item, CompletedViewHolder holder) {
        FileInfo info = item.getFileInfo();
        String sizeStr = SizeFormatter.formatSize(item.getTotalSize(), true, null);
        imageLoader.load(info.getIconUrl()).placeholder(R.drawable.ic_cell_default).resizeDimen(R.dimen.screen_width_big, R.dimen.screen_heigh_big).into(holder.icon);
        holder.name.setText(info.getName());
        holder.ratingBar.setRating(Float.valueOf(info.getRating()));
        holder.size.setText(sizeStr);

        this.showCompletedInfo(holder);
        holder.downloadDate.setText(DateUtils.formatDate(info.getTime()));
        // Finished themes get an apply label on the status button; without a context the label is
        // left as it was.
        if (context != null) {
            holder.statusButton.setText(context.getString(R.string.theme_menu_apply));
        }
    }

    /**
     * Starts event-driven redraws; pair with unregisterListener.
     */
    public void registerListener() {
        taskManager.addListener(downloadListener);
    }

    public void unregisterListener() {
        taskManager.removeListener(downloadListener);
    }

    /**
     * Empties the backing list in place without notifying, so the caller has to trigger the
     * redraw.
     */
    public void clearItems() {
        if (items != null) items.clear();
    }

    /**
     * White and black state colours for both row buttons, built anew on each call.
     */
    public ColorStateList getButtonTextColor() {
    	 return DensityUtils.createColorStateList(Color.WHITE, Color.BLACK);
	}

	public int getButtonBackground() {
		return R.drawable.black_button;
	}

	@Override
    public Object getItem(int position) {
        // Returns null when the list is null or empty; an out-of-range position on a non-empty
        // list still throws from List.get.
        return items != null && items.size() > 0 ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are not used here; every row reports 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CompletedViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_download_manager, null);
            // Only a newly inflated row gets a holder; initViews injects its views and wires the
            // shared listeners once.
            holder = new CompletedViewHolder(this);
            holder.initViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CompletedViewHolder) convertView.getTag();
        }

        // Positions are reset on every call because a recycled view may still carry another row's
        // position.
        PositionClickListener.setPosition(holder.icon, position);
        PositionClickListener.setPosition(holder.statusButton, position);
        PositionClickListener.setPosition(holder.deleteButton, position);

        // With a null or empty list the row is returned unbound.
        if (items != null && items.size() > 0) {
            DownloadTask item = items.get(position);
            if (item != null) bindItem(item, holder);
        }
        return convertView;
    }
}
