/*
 * Shows an option list in a dialog styled with Theme_Dialog_Bottom, sized to 80% of the screen
 * height, and hands the choice back through the dialogArgs bundle. The constructor stores the item
 * type and preselected id, then init sizes the window and calls setupList. setupList loads the
 * options for itemType, picks an adapter and layout manager, and attaches a listener that writes
 * each change into dialogArgs. collectData reads the result: if the listener never fired, it
 * rebuilds the values from items whose note is set; otherwise it returns what the listener wrote.
 */
package android.datingcore.basiccore.ui.dg;

import android.content.Context;
import android.datingcore.basiccore.app.BaseDataDialog;
import android.datingcore.basiccore.widget.RecyclerViewNoBugLinearLayoutManager;
import android.datingcore.basiccore.widget.RecyclerViewNoBugStaggeredGridLayoutManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.config.ConfigKeys;
import app.data.OptionItem;
import app.data.OptionLoader;
import app.moments.SelectItemAdapter;

import com.zalvora.transxapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import listeners.ValueChangeListener;

public class SelectItemDataDialog extends BaseDataDialog {
    private RecyclerView listView;
    private List<OptionItem> items = new ArrayList<>();
    private HashMap<String, Integer> extraMap = new HashMap<>();
    int itemType = 0;
    /**
     * -1 means no preselected id, and setupList then seeds the adapter with selectedName instead.
     */
    int selectedId = -1;
    String selectedName = "";
    boolean multiSelect = false;
    /**
     * Set by the adapter listener; tells collectData to keep the listener's values rather than
     * rebuild them from items.
     */
    boolean selectionChanged = false;
    private SelectItemAdapter adapter;
    private boolean includeAll = true;
    private int scrollPosition = 0;

    /**
     * Field initializers have already run when init is called here, so setupList sees multiSelect
     * false, an empty extraMap, includeAll true and an empty selectedName.
     */
    public SelectItemDataDialog(Context context, int itemType, int selectedId, int titleResourceId) {
        super(context, R.layout.dg_item_select, R.style.Theme_Dialog_Bottom);

        this.itemType = itemType;
        this.selectedId = selectedId;

        init(titleResourceId);
    }

    private void setupList() {
        listView = (RecyclerView) getContentView().findViewById(R.id.dataList);

        items = OptionLoader.loadOptions(itemType, includeAll);

        // A non-empty extraMap chooses a three-column vertical staggered grid, otherwise a single
        // linear list; selectedId decides whether the adapter is seeded by id or by name.
        if (selectedId != -1 && extraMap != null && extraMap.size() > 0) {
            adapter = new SelectItemAdapter(getContext(), items, selectedId, multiSelect, extraMap);
            listView.setLayoutManager(new RecyclerViewNoBugStaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        } else if (selectedId != -1) {
            adapter = new SelectItemAdapter(getContext(), items, selectedId, multiSelect);
            listView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        } else if (extraMap != null && extraMap.size() > 0) {
            adapter = new SelectItemAdapter(getContext(), items, selectedName, multiSelect, extraMap);
            listView.setLayoutManager(new RecyclerViewNoBugStaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            // scrollPosition is passed to the adapter only in the grid case seeded by name.
            adapter.setScrollPosition(scrollPosition);
        } else {
            adapter = new SelectItemAdapter(getContext(), items, selectedName, multiSelect);
            listView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        }

        listView.setAdapter(adapter);
        adapter.setValueChangeListener(new ValueChangeListener() {
            @Override
            public void onValueChanged(String key, String value, int totalSum, int pos) {
                // Below, the adapter's value goes under mapString and its key under mapValue, the
                // same layout collectData uses with names under mapString and labels under
                // mapValue.
                selectionChanged = true;

                //设置选择的值
                dialogArgs.putString(ConfigKeys.mapString, value);
                dialogArgs.putString(ConfigKeys.mapValue, key);
                dialogArgs.putInt(ConfigKeys.mapSumValue, totalSum);
            }
        });
    }

    /**
     * @param titleResourceId 标题
     */
    private void init(int titleResourceId) {
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置高度为屏幕的80%
        WindowManager.LayoutParams lp = window.getAttributes();
        // Replaces the WRAP_CONTENT height set above: on a 2000 px tall screen lp.height becomes
        // 1600.
        lp.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.8);
        window.setAttributes(lp);
        setTitleText(titleResourceId);
        setSaveVisible(true);
        setCloseVisible(true);
        setupList();
        // Runs after setupList, so the subtitle follows the multiSelect value in effect at that
        // point.
        if (!multiSelect) {
            hideSubtitle();
        } else {
            showSubtitle();
        }
    }

    @Override
    public Bundle collectData() {
        // Multi-select id lists start with a leading comma; if no item matches, the lone "," is
        // cleared to an empty string below.
        String idlistString = multiSelect ? "," : "";
        String namelistString = "";
        int sum = 0;
        if (!selectionChanged) {
            // Example with multiSelect true and two items with notes, labels "2" and "5", values
            // "A" and "B": ids ",2,5,", names "A,B,", sum 7. Each such label must parse as an int
            // or parseInt throws NumberFormatException.
            for (OptionItem item : items) {
                if (!TextUtils.isEmpty(item.getNote())) {
                    idlistString = idlistString + item.getLabel() + ",";
                    namelistString = namelistString + item.getValue() + ",";
                    sum = sum + Integer.parseInt(item.getLabel());
                }
            }

            if (",".equals(idlistString)) {
                idlistString = "";
            }

            //设置选择的值
            dialogArgs.putString(ConfigKeys.mapString, namelistString);
            dialogArgs.putString(ConfigKeys.mapValue, idlistString);
            dialogArgs.putInt(ConfigKeys.mapSumValue, sum);
        }
        // When selectionChanged is true, the bundle is returned exactly as the listener left it.
        return dialogArgs;
    }

}
