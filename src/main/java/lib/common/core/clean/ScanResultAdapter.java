package lib.common.core.clean;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydalin.mobilego.R;

import app.clean.model2.CleanItem;
import app.clean.model2.CleanType;
import app.clean.model2.PrivacyCleanItem;
import daemon.connection.util.FileSizeFormatter;

import java.io.File;

/**
 * The deep clean's result list: one group per CleanType of the scan's root, its items under it.
 * Tapping a row's tick flips that item (a group all its items) and tells the listener.
 */
public class ScanResultAdapter extends BaseExpandableListAdapter {
    public final CleanItem root;
    public final Context context;
    public CleanController.SelectionListener selectionListener;

    public ScanResultAdapter(CleanItem root, Context context) {
        this.root = root;
        this.context = context;
    }

    public void setSelectionListener(CleanController.SelectionListener listener) {
        this.selectionListener = listener;
    }

    @Override
    public int getGroupCount() {
        return root.getChildCount();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getGroup(groupPosition).getChildCount();
    }

    @Override
    public CleanItem getGroup(int groupPosition) {
        return root.getChildren().get(groupPosition);
    }

    @Override
    public CleanItem getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.deep_clean_detail_group_item, parent, false);
        }
        CleanItem item = getGroup(groupPosition);
        CleanType type = item.getType();
        ((ImageView) convertView.findViewById(R.id.deep_clean_group_icon)).setImageResource(type.getIconRes());
        ((TextView) convertView.findViewById(R.id.deep_clean_group_title)).setText(type.getLabelRes());
        ((TextView) convertView.findViewById(R.id.deep_clean_group_size)).setText(sizeText(type, item.getSize()));
        bindCheck(convertView.findViewById(R.id.deep_clean_group_check), item);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.deep_clean_detail_child_item, parent, false);
        }
        CleanItem item = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.deep_clean_child_title)).setText(title(item));
        ((TextView) convertView.findViewById(R.id.deep_clean_child_size)).setText(sizeText(item.getType(), item.getSize()));
        bindCheck(convertView.findViewById(R.id.deep_clean_child_check), item);
        return convertView;
    }

    public final void bindCheck(View view, final CleanItem item) {
        ImageView check = (ImageView) view;
        if (item.getSelected() != null) {
            check.setImageResource(item.getSelected().getIconRes());
        }
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.toggleSelected();
                notifyDataSetChanged();
                if (selectionListener != null) {
                    selectionListener.onSelectionSizeChanged();
                }
            }
        });
    }

    /**
     * Browser data and thumbnails are counted in entries, the rest in bytes.
     */
    public static String sizeText(CleanType type, long size) {
        if (type == CleanType.PRIVACY || type == CleanType.THUMBNAIL) {
            return String.valueOf(size);
        }
        return FileSizeFormatter.formatSize(size);
    }

    /**
     * An app's cache is named by the app, browser data by its source, a file by its name.
     */
    public final String title(CleanItem item) {
        if (item instanceof PrivacyCleanItem && ((PrivacyCleanItem) item).getSource() != null) {
            return ((PrivacyCleanItem) item).getSource().name();
        }
        if (!TextUtils.isEmpty(item.getLabel())) {
            return item.getLabel();
        }
        if (!TextUtils.isEmpty(item.getPackageName())) {
            try {
                PackageManager pm = context.getPackageManager();
                return pm.getApplicationLabel(pm.getApplicationInfo(item.getPackageName(), 0)).toString();
            } catch (PackageManager.NameNotFoundException e) {
                return item.getPackageName();
            }
        }
        return item.getPath() != null ? new File(item.getPath()).getName() : "";
    }
}
