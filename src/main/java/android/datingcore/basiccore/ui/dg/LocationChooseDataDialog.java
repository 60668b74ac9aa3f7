/*
 * Lets the user drill down from country to state to city and returns the chosen names and area
 * path. The comma-separated area path drives the flow: its part count (3, 4 or 5) sets which level
 * is being picked, and which rows and list contents are shown. Item clicks update the path and
 * names, then call loadData(false) to list the next level. Clicks on the country, state or city
 * row reload that level for the current path. collectData hands back whatever names and path are
 * stored when the dialog is saved.
 */
package android.datingcore.basiccore.ui.dg;

import android.content.Context;
import android.datingcore.basiccore.app.BaseDataDialog;
import android.datingcore.basiccore.entity.AreaInfoDB;
import android.datingcore.basiccore.service.ServiceLauncher;
import android.datingcore.basiccore.widget.RecyclerViewNoBugLinearLayoutManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.ConfigKeys;
import app.moments.AreaSelectAdapter;
import app.storage.ChatDao;

import enums.AreaLevel;

import com.zalvora.transxapp.R;

import java.util.ArrayList;
import java.util.List;

import listeners.ItemClickListener;
import listeners.ItemSelectListener;

public class LocationChooseDataDialog extends BaseDataDialog {
    private View countryLayout, stateLayout, cityLayout;
    private TextView countryText, stateText, cityText;
    private ImageView stateGoldIcon, cityGoldIcon;
    private RecyclerView dataList;

    ChatDao areaDataSource;
    /**
     * The same list instance is passed to the adapter, so every clear or addAll here must be
     * followed by notifyDataSetChanged for the rows to match.
     */
    List<AreaInfoDB> areaList = new ArrayList<AreaInfoDB>();
    private AreaSelectAdapter areaAdapter;

    // 地区属性信息
    private String areaPath;
    /**
     * Names start empty and are set from the full path given to the constructor, then by item
     * clicks; they are what collectData exports, not the labels on screen.
     */
    private String countryName = "";
    private String stateName = "";
    private String cityName = "";
    /**
     * Passed to every area query, but the constructor already runs the first load, so calling
     * setIncludeAll afterwards only affects later loads.
     */
    private boolean includeAll = false;
    private boolean enabled = true;
    /**
     * Shows the gold icons on the state and city rows and is passed on to the adapter.
     */
    private boolean goldEnabled = false;

    public void setIncludeAll(boolean includeAll) {
        this.includeAll = includeAll;
    }

    /**
     * The view lookups must come before setupViews, because setupViews and the loadData call it
     * makes use every row, label and the list.
     */
    public LocationChooseDataDialog(Context context, String areaPath, String areaFullPath, boolean goldEnabled) {
        super(context, R.layout.dg_location_choose, R.style.Theme_Dialog_Bottom);
        this.areaDataSource = new ChatDao();
        this.areaPath = areaPath;
        this.goldEnabled = goldEnabled;
        // The three checks overwrite each other from longest to shortest, so "A,B,C" fills
        // country, state and city, "A,B" fills country and state, and "A" fills only country;
        // extra parts beyond three are ignored.
        if (!TextUtils.isEmpty(areaFullPath)) {
            String[] areaArray = areaFullPath.split(",");
            if (areaArray.length >= 3) {
                countryName = areaArray[0];
                stateName = areaArray[1];
                cityName = areaArray[2];
            }

            if (areaArray.length >= 2) {
                countryName = areaArray[0];
                stateName = areaArray[1];
            }

            if (areaArray.length > 0) {
                countryName = areaArray[0];
            }
        }

        setTitleText(R.string.location);
        this.countryLayout = getContentView().findViewById(R.id.llLocationCountry);
        this.countryText = (TextView) getContentView().findViewById(R.id.tvLocationCountry);
        this.stateLayout = getContentView().findViewById(R.id.llLocationState);
        this.stateText = (TextView) getContentView().findViewById(R.id.tvLocationState);
        this.stateGoldIcon = (ImageView) getContentView().findViewById(R.id.ivGoldState);
        this.cityLayout = getContentView().findViewById(R.id.llLocationCity);
        this.cityText = (TextView) getContentView().findViewById(R.id.tvLocationCity);
        this.cityGoldIcon = (ImageView) getContentView().findViewById(R.id.ivGoldCity);
        this.dataList = (RecyclerView) getContentView().findViewById(R.id.dataList);

        // All three rows route to onClick, which reloads the list for the tapped level.
        countryLayout.setOnClickListener(this);
        stateLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        setupViews();
    }

    /**
     * queryTop true lists the areas at the same level as the current path, to re-pick it; false
     * lists the children of the path just chosen. The list is emptied and redrawn first, so a
     * failed query leaves it blank rather than stale.
     */
    private void loadData(boolean queryTop) {
        // refresh the adapter list data sources
        areaList.clear();
        areaAdapter.notifyDataSetChanged();

        // the default empty data
        if (TextUtils.isEmpty(this.areaPath)) {
            // With no path yet, only the country row is relevant, so the state and city rows are
            // hidden and the top-level areas are listed.
            stateLayout.setVisibility(View.GONE);
            cityLayout.setVisibility(View.GONE);
            dataList.setVisibility(View.VISIBLE);
            // load data
            List<AreaInfoDB> data = areaDataSource.listTopAreas(this.includeAll);
            // Only a null result starts the local data sync here; an empty list is accepted and
            // simply shows nothing.
            if (data != null) {
                areaList.addAll(data);
                areaAdapter.notifyDataSetChanged();
            } else {
                // sync local data try again
                ServiceLauncher.startInitLocalData();
            }
            return;
        }

        // show the parent path data
        String[] paths = areaPath.split(",");
        // The part count gives the depth: 3 parts is a country path, 4 a state path, 5 a city
        // path. Java's split drops trailing empty strings, so a trailing comma does not add a
        // part.
        if (paths.length == 3) {
            stateLayout.setVisibility(View.VISIBLE);
            cityLayout.setVisibility(View.GONE);
            dataList.setVisibility(View.VISIBLE);

            if (queryTop) {
                List<AreaInfoDB> data = areaDataSource.listAreasByPath(areaPath, AreaLevel.Country.getValue(), this.includeAll);
                if (data != null && data.size() > 0) {
                    areaList.addAll(data);
                    areaAdapter.notifyDataSetChanged();
                } else {
                    // sync local data try again
                    ServiceLauncher.startInitLocalData();
                }
            } else {
                // Picking a new country invalidates any earlier state and city, so both names and
                // labels are cleared before its states are listed.
                stateName = "";
                stateText.setText("");
                cityName = "";
                cityText.setText("");

                List<AreaInfoDB> data = areaDataSource.listAreasByPath(areaPath, AreaLevel.State.getValue(), this.includeAll);
                if (data != null && data.size() > 0) {
                    areaList.addAll(data);
                    areaAdapter.notifyDataSetChanged();
                } else {
                    ServiceLauncher.startInitLocalData();
                }
            }
        } else if (paths.length == 4) {
            stateLayout.setVisibility(View.VISIBLE);
            cityLayout.setVisibility(View.GONE);
            dataList.setVisibility(View.VISIBLE);
            if (queryTop) {
                List<AreaInfoDB> data = areaDataSource.listAreasByPath(areaPath, AreaLevel.State.getValue(), this.includeAll);
                if (data != null && data.size() > 0) {
                    areaList.addAll(data);
                    areaAdapter.notifyDataSetChanged();
                } else {
                    // sync local data try again
                    ServiceLauncher.startInitLocalData();
                }
            } else {
                // Picking a new state clears the old city and reveals the city row so the user can
                // choose one from the listed cities.
                cityName = "";
                cityLayout.setVisibility(View.VISIBLE);
                cityText.setText(cityName);

                List<AreaInfoDB> data = areaDataSource.listAreasByPath(areaPath, AreaLevel.City.getValue(), this.includeAll);
                if (data != null && data.size() > 0) {
                    areaList.addAll(data);
                    areaAdapter.notifyDataSetChanged();
                } else {
                    // sync local data try again
                    ServiceLauncher.startInitLocalData();
                }
            }
        } else if (paths.length == 5) {
            // A city path is the deepest level, so only queryTop reloads anything; with queryTop
            // false the list stays empty after being cleared above.
            stateLayout.setVisibility(View.VISIBLE);
            cityLayout.setVisibility(View.VISIBLE);
            dataList.setVisibility(View.VISIBLE);
            if (queryTop) {
                List<AreaInfoDB> data = areaDataSource.listAreasByPath(areaPath, AreaLevel.City.getValue(), this.includeAll);
                if (data != null && data.size() > 0) {
                    areaList.addAll(data);
                    areaAdapter.notifyDataSetChanged();
                } else {
                    // sync local data try again
                    ServiceLauncher.startInitLocalData();
                }
            }
        }
    }

    /**
     * Treats empty input and the text "null" in any case as blank, so "NULL" from the stored path
     * shows as an empty label.
     */
    private String sanitize(String s) {
        return (TextUtils.isEmpty(s) || "null".equals(s.toLowerCase())) ? "" : s;
    }

    private void setupViews() {
        if (goldEnabled) {
            stateGoldIcon.setVisibility(View.VISIBLE);
            cityGoldIcon.setVisibility(View.VISIBLE);
        } else {
            stateGoldIcon.setVisibility(View.GONE);
            cityGoldIcon.setVisibility(View.GONE);
        }
        countryText.setText(sanitize(countryName));
        stateText.setText(sanitize(stateName));
        cityText.setText(sanitize(cityName));

        dataList.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(dialogContext));
        // The adapter gets the shared areaList and the starting path; this must exist before
        // loadData runs, since loadData notifies it.
        areaAdapter = new AreaSelectAdapter(dialogContext, areaList, this.areaPath, goldEnabled);
        dataList.setAdapter(areaAdapter);

        // data binds
        areaAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object t, int pos) {
                // A clicked area with no path resets the path to empty and keeps only its name as
                // the country, so the next load lists the top areas again.
                AreaInfoDB area = (AreaInfoDB) t;
                if (area == null || TextUtils.isEmpty(area.getPath())) {
                    // 原路返回.
                    areaPath = "";
                    countryName = area.getNameEN();
                    countryText.setText(countryName);

                    stateName = "";
                    cityName = "";
                } else {
                    // update export data
                    areaPath = area.getPath();
                    String[] paths = areaPath.split(",");
                    // The name is stored at the level matching the new path's depth, e.g. a 4-part
                    // path sets stateName and stateText.
                    if (paths.length == 3) {
                        countryName = area.getNameEN();
                        countryText.setText(countryName);
                    } else if (paths.length == 4) {
                        stateName = area.getNameEN();
                        stateText.setText(stateName);
                    } else if (paths.length == 5) {
                        cityName = area.getNameEN();
                        cityText.setText(cityName);
                    }
                }
                // Moves one level down: for a new 4-part path this clears the city and lists that
                // state's cities.
                loadData(false);
            }
        });

        // data binds
        areaAdapter.setOnItemSelectListener(new ItemSelectListener() {
            @Override
            public void onItemSelected(Object t, int pos) {
                // Selection only changes the visible labels; the stored names and areaPath, and so
                // collectData, are left as they were.
                AreaInfoDB area = (AreaInfoDB) t;
                String[] paths = area.getPath().split(",");
                if (paths.length == 3) {
                    countryText.setText(area.getNameEN());
                } else if (paths.length == 4) {
                    stateText.setText(area.getNameEN());
                } else if (paths.length == 5) {
                    cityText.setText(area.getNameEN());
                }
            }
        });

        // initial load data as country
        loadData(true);

        setSaveVisible(true);
        setPreviousVisible(false);
        setCloseVisible(true);
        setNextVisible(false);
    }

    @Override
    public Bundle collectData() {
        // Writes into the base dialog's dialogArgs bundle, so values from an earlier call are
        // overwritten key by key.
        dialogArgs.putString(ConfigKeys.mapCity, cityName);
        dialogArgs.putString(ConfigKeys.mapState, stateName);
        dialogArgs.putString(ConfigKeys.mapCountry, countryName);
        dialogArgs.putString(ConfigKeys.mapPathCode, areaPath);
        return dialogArgs;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // The list is cleared for any clicked view, including ids that match none of the three
        // rows, and the notify at the end then shows it empty.
        areaList.clear();
        areaAdapter.notifyDataSetChanged();
        if (id == R.id.llLocationCountry) {
            stateLayout.setVisibility(View.GONE);
            cityLayout.setVisibility(View.GONE);
            dataList.setVisibility(View.VISIBLE);

            // Lists the areas at country level for the current path; unlike the other two rows,
            // only a null result counts as failure here.
            List<AreaInfoDB> data = areaDataSource.listAreasByPath(areaPath, AreaLevel.Country.getValue(), this.includeAll);
            if (data != null) {
                areaList.addAll(data);
            } else {
                // On a failed query the dialog's button visibility is restored to the state
                // setupViews set up, leaving save and close available.
                setSaveVisible(true);
                setPreviousVisible(false);
                setCloseVisible(true);
                setNextVisible(false);
            }
        } else if (id == R.id.llLocationState) {
            stateLayout.setVisibility(View.VISIBLE);
            cityLayout.setVisibility(View.GONE);
            dataList.setVisibility(View.VISIBLE);

            List<AreaInfoDB> data = areaDataSource.listAreasByPath(areaPath, AreaLevel.State.getValue(), this.includeAll);
            if (data != null && data.size() > 0) {
                areaList.addAll(data);
            } else {
                setSaveVisible(true);
                setPreviousVisible(false);
                setCloseVisible(true);
                setNextVisible(false);
            }
        } else if (id == R.id.llLocationCity) {
            stateLayout.setVisibility(View.VISIBLE);
            cityLayout.setVisibility(View.VISIBLE);
            dataList.setVisibility(View.VISIBLE);

            List<AreaInfoDB> data = areaDataSource.listAreasByPath(areaPath, AreaLevel.City.getValue(), this.includeAll);
            if (data != null && data.size() > 0) {
                areaList.addAll(data);
            } else {
                setSaveVisible(true);
                setPreviousVisible(false);
                setCloseVisible(true);
                setNextVisible(false);
            }
        }
        // One notify after the branches covers every case, whether data was added or the list was
        // only cleared.
        areaAdapter.notifyDataSetChanged();
    }

}
