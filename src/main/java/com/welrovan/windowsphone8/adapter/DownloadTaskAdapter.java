/*
 * Lists downloads that are still in progress. getView recycles rows through an AppItemViewHolder
 * and tags clickable views with their row position. bindItem fills the fixed details, then
 * updateStatus maps the task manager's status code to status text and a button label, adding a
 * progress bar and a downloaded/total size string for running or paused tasks. The shared click
 * listeners read the position back from the view and use the package-visible taskManager to pause,
 * resume or delete, while ItemChangeListener keeps rows current only between registerListener and
 * unregisterListener.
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
import com.welrovan.windowsphone8.cache.SizeFormatter;
import com.mgyun.general.base.ui.adapter.AbsListAdapter;

import java.util.List;

import z.hol.model.FileInfo;
import z.hol.net.download.DownloadListener;
import z.hol.net.download.task.DownloadTask;
import z.hol.net.download.task.DownloadTaskManager;

/**
 * 下载中的任务适配器
 */
public class DownloadTaskAdapter extends AbsListAdapter<DownloadTask> {

    DownloadTaskManager taskManager;

    PositionClickListener detailClickListener = new TaskDetailClickListener(this);
    PositionClickListener actionClickListener = new TaskActionClickListener(this);
    PositionClickListener deleteClickListener = new TaskDeleteClickListener(this);
    
    /**
     * A field rather than a local: getView overwrites it on every call, so it holds the holder of
     * the row bound most recently.
     */
    AppItemViewHolder holder;

    private DownloadListener downloadListener = new ItemChangeListener(this);
    private Picasso imageLoader;

    public DownloadTaskAdapter(Context context, List<DownloadTask> items) {
        super(context, items);
        imageLoader = Picasso.with(this.context);
        taskManager = DownloadTaskManager.getInstance(context);

    }

    /**
     * In-progress rows share the download-manager layout with completed rows; here the date is
     * hidden and the progress area is shown.
     */
    private void showProgressLayout(AppItemViewHolder holder) {
        holder.downloadDate.setVisibility(View.GONE);
        holder.progressLayout.setVisibility(View.VISIBLE);
    }

    private void bindItem(DownloadTask item, AppItemViewHolder holder) {
        FileInfo info = item.getFileInfo();
        String sizeStr = SizeFormatter.formatSize(item.getTotalSize(), true, null);
        imageLoader.load(info.getIconUrl()).placeholder(R.drawable.ic_cell_default).resizeDimen(R.dimen.screen_width_big, R.dimen.screen_heigh_big).into(holder.icon);
        holder.name.setText(info.getName());
        holder.rating.setRating(Float.valueOf(info.getRating()));
        holder.size.setText(sizeStr);

        showProgressLayout(holder);
        updateStatus(item, holder);
    }

    /**
     * Sets only text; the progress bar keeps whatever value it last showed.
     */
    private void showErrorState(AppItemViewHolder holder) {
        if (holder != null) {
            holder.statusText.setText(context.getString(R.string.download_error));
            holder.statusButton.setText(context.getString(R.string.reload));
        }
    }

    /**
     * 更新下载信息
     */
    private void updateStatus(DownloadTask item, AppItemViewHolder holder) {
        long taskId = item.getId();
        // Status is read from the manager at bind time rather than from the task object, so each
        // redraw shows the current state.
        int status = taskManager.getStatus(taskId);

        // Codes outside -1 to 4 match no case and leave the texts from the row's previous binding.
        switch (status) {
        case -1: // 出错了
            showErrorState(holder);
            break;
        // Ready and waiting tasks both offer stop, matching TaskActionClickListener, which pauses
        // tasks in status 0, 1 or 4.
        case 0: // ready
            holder.statusText.setText(context.getString(R.string.perpare));
            holder.statusButton.setText(context.getString(R.string.stop));
            break;
        case 1: // processing
            showProgress(item, holder);
            holder.statusButton.setText(context.getString(R.string.stop));
            break;
        case 2: // paused
            // For a paused task the bar is updated first, and then the paused label replaces the
            // size text that showProgress wrote.
            showProgress(item, holder);
            holder.statusText.setText(context.getString(R.string.already_stop));
            holder.statusButton.setText(context.getString(R.string.continues));
            break;
        // A finished task shows the finish message together with the same reload label that errors
        // use.
        case 3: // completed
            holder.statusText.setText(context.getString(R.string.download_finish_msg));
            holder.statusButton.setText(context.getString(R.string.reload));
            break;
        case 4: // wait
            holder.statusText.setText(context.getString(R.string.waiting));
            holder.statusButton.setText(context.getString(R.string.stop));
            break;
        }
    }

    /**
     * 显示下载进度
     */
    private void showProgress(DownloadTask item, AppItemViewHolder holder) {
        int progress = item.getProgress();
        holder.progress.setProgress(progress);
        long downloaded = item.getDownloadedSize();
        long total = item.getTotalSize();
        // A negative downloaded size is shown as 0, so for example -1 bytes is displayed as zero
        // over the formatted total.
        if (downloaded < 0) downloaded = 0;
        String s = String.format("%s/%s", SizeFormatter.formatSize(downloaded, true, null), SizeFormatter.formatSize(total, true, null));
        holder.statusText.setText(s);
    }

    /**
     * Pair with unregisterListener; events refresh rows only while this listener is registered.
     */
    public void registerListener() {
        taskManager.addListener(downloadListener);
    }

    public void unregisterListener() {
        taskManager.removeListener(downloadListener);
    }

    public void clearItems() {
        if (items != null) items.clear();
    }

    public ColorStateList getButtonTextColor() {
   	 return DensityUtils.createColorStateList(Color.WHITE, Color.BLACK);
	}

	public int getButtonBackground() {
		return R.drawable.black_button;
	}

	@Override
    public Object getItem(int position) {
        // Null for a null or empty list; an out-of-range index on a non-empty list throws.
        return items != null && items.size() > 0 ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_download_manager, null);
            // Only new rows create and bind a holder; recycled rows reuse the holder stored in
            // their tag.
            holder = new AppItemViewHolder(this);
            holder.bind(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AppItemViewHolder) convertView.getTag();
        }

        // Reset on every call because a recycled view may carry another row's position.
        PositionClickListener.setPosition(holder.icon, position);
        PositionClickListener.setPosition(holder.statusButton, position);
        PositionClickListener.setPosition(holder.deleteButton, position);

        if (items != null && items.size() > 0) {
            DownloadTask item = items.get(position);
            if (item != null) bindItem(item, holder);
        }

        return convertView;
    }
}
