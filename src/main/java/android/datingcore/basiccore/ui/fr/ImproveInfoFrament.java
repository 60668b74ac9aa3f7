/*
 * Lets the user edit one profile attribute, chosen by type, either by tapping an option tag or by
 * typing free text. A caller builds it with getInstance, then sets the attribute code with setType
 * and optionally a DismissCallback with setClick, all before the view exists, because
 * onViewCreated reads type once in initUI. For type 7 the EditText is shown with the user's
 * about-me text, and saveText writes it back. For other types the OptionLoader options appear as
 * tags, and a tap stores the tapped label as an integer on App's current user and saves it.
 */
package android.datingcore.basiccore.ui.fr;

import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseFragment;
import android.datingcore.basiccore.view.TagCloudView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zalvora.transxapp.R;

import app.data.OptionItem;
import app.data.OptionLoader;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import listeners.DismissCallback;

@ContentView(R.layout.fr_improve_info)
public class ImproveInfoFrament extends BaseFragment {

    @ViewInject(R.id.tcvList)
    private TagCloudView tagCloudViewList;

    @ViewInject(R.id.etContext)
    private EditText fgt_et;

    /**
     * Optional. It is notified after a tapped value has been written to the user, but before
     * App.saveCurrentUser runs.
     */
    private DismissCallback pageListtener;

    /**
     * Options behind the tag cloud. A tapped position indexes this list, so it must hold the same
     * items, in the same order, that were passed to setTags.
     */
    private List<OptionItem> mSelectBeans = new ArrayList<>();

    /**
     * 更新项目
     */
    int type = 0;


    /**
     * With type left at 0, the tag cloud is shown but no branch in initUI calls setTags, so
     * setType is expected to be chained here.
     */
    public static ImproveInfoFrament getInstance() {
        ImproveInfoFrament fragment = new ImproveInfoFrament();

        return fragment;
    }

    private void initUI() {
        // Every type except 7 reloads its options. Clearing first keeps a second initUI call from
        // appending duplicates, and a null list from OptionLoader leaves the cloud with no
        // options.
        if (type != 7) {
            mSelectBeans.clear();
            ArrayList<OptionItem> list = OptionLoader.loadOptions(type, true);
            if (list != null)
                mSelectBeans.addAll(list);
            fgt_et.setVisibility(View.GONE);
            tagCloudViewList.setVisibility(View.VISIBLE);
        } else {
            fgt_et.setVisibility(View.VISIBLE);
            tagCloudViewList.setVisibility(View.GONE);

        }

        // want
        if (type == 1019) {
            // Each branch passes the options together with the user's stored value for that
            // attribute. A non-7 type with no branch here leaves the cloud visible without calling
            // setTags.
            tagCloudViewList.setTags(mSelectBeans, App.getCurrentUser().getWant());
        }
        // height
        else if (type == 1002) {
            tagCloudViewList.setTags(mSelectBeans, App.getCurrentUser().getHeight());
        }
        // sexual
        else if (type == 1015) {
            tagCloudViewList.setTags(mSelectBeans, App.getCurrentUser().getSexual());
        }
        // smoker
        else if (type == 1016) {
            tagCloudViewList.setTags(mSelectBeans, App.getCurrentUser().getSmoker());
        }
        // ethnicity
        else if (type == 1017) {
            tagCloudViewList.setTags(mSelectBeans, App.getCurrentUser().getEthnicity());
        }
        // drinking
        else if (type == 1020) {
            tagCloudViewList.setTags(mSelectBeans, App.getCurrentUser().getDrinking());
        }
        // bodytype
        else if (type == 1021) {
            tagCloudViewList.setTags(mSelectBeans, App.getCurrentUser().getBodytype());
        }
        // marital
        else if (type == 1022) {
            tagCloudViewList.setTags(mSelectBeans, App.getCurrentUser().getMarital());
        }
        // eyecolor
        else if (type == 1026) {
            tagCloudViewList.setTags(mSelectBeans, App.getCurrentUser().getEyecolor());
        }
        // haircolor
        else if (type == 1027) {
            tagCloudViewList.setTags(mSelectBeans, App.getCurrentUser().getHaircolor());
        }
        // safesex
        else if (type == 1029) {
            tagCloudViewList.setTags(mSelectBeans, App.getCurrentUser().getSafesex());
        }
        // hivtest
        else if (type == 1030) {
            tagCloudViewList.setTags(mSelectBeans, App.getCurrentUser().getHivtest());
        } else if (type == 7) {// aboutme

            // Prefers the pending new about-me text and falls back to the saved about-me only when
            // that is null or empty.
            String s = TextUtils.isEmpty(App.getCurrentUser().getNewaboutme()) ? App.getCurrentUser().getAboutme() : App.getCurrentUser().getNewaboutme();
            fgt_et.setText(s);
        }
        // Attached in every mode. In type 7 the cloud is hidden, so no tap reaches it from the
        // screen.
        tagCloudViewList.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                // want
                if (type == 1019) {
                    // Labels are parsed as decimal integers, so a label of "3" stores 3. A
                    // non-numeric label makes Integer.parseInt throw NumberFormatException inside
                    // the click.
                    App.getCurrentUser().setWant(Integer.parseInt(mSelectBeans.get(position).getLabel()));
                }
                // height
                else if (type == 1002) {
                    App.getCurrentUser().setHeight(Integer.parseInt(mSelectBeans.get(position).getLabel()));
                }
                // sexual
                else if (type == 1015) {
                    App.getCurrentUser().setSexual(Integer.parseInt(mSelectBeans.get(position).getLabel()));
                }
                // smoker
                else if (type == 1016) {
                    App.getCurrentUser().setSmoker(Integer.parseInt(mSelectBeans.get(position).getLabel()));
                }
                // ethnicity
                else if (type == 1017) {
                    App.getCurrentUser().setEthnicity(Integer.parseInt(mSelectBeans.get(position).getLabel()));
                }
                // drinking
                else if (type == 1020) {
                    App.getCurrentUser().setDrinking(Integer.parseInt(mSelectBeans.get(position).getLabel()));
                }
                // bodytype
                else if (type == 1021) {
                    App.getCurrentUser().setBodytype(Integer.parseInt(mSelectBeans.get(position).getLabel()));
                }
                // marital
                else if (type == 1022) {
                    App.getCurrentUser().setMarital(Integer.parseInt(mSelectBeans.get(position).getLabel()));
                }
                // eyecolor
                else if (type == 1026) {
                    App.getCurrentUser().setEyecolor(Integer.parseInt(mSelectBeans.get(position).getLabel()));
                }
                // haircolor
                else if (type == 1027) {
                    App.getCurrentUser().setHaircolor(Integer.parseInt(mSelectBeans.get(position).getLabel()));
                }
                // safesex
                else if (type == 1029) {
                    App.getCurrentUser().setSafesex(Integer.parseInt(mSelectBeans.get(position).getLabel()));
                }
                // hivtest
                else if (type == 1030) {
                    App.getCurrentUser().setHivtest(Integer.parseInt(mSelectBeans.get(position).getLabel()));
                }
                // Runs on every tap, even for a type with no matching branch; then nothing
                // changed, but the user is still saved.
                if (pageListtener != null)
                    pageListtener.onDismiss();
                App.saveCurrentUser();
            }
        });

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();

    }

    /***
     * 保存输入的自我介绍
     *
     * @return 成功
     */
    public boolean saveText() {
        // Succeeds only in type 7 with non-empty text, so type 7 with "" returns false and leaves
        // newaboutme untouched. The fgt_et null check covers a call made before the view was
        // injected.
        if (type == 7 && null != fgt_et && fgt_et.getText() != null && !TextUtils.isEmpty(fgt_et.getText().toString())) {
            App.getCurrentUser().setNewaboutme(fgt_et.getText().toString());
            App.saveCurrentUser();
            return true;
        }
        return false;
    }

    /**
     * Returns this so it chains with setType after getInstance.
     */
    public ImproveInfoFrament setClick(DismissCallback listetner) {
        this.pageListtener = listetner;
        return this;
    }

    public ImproveInfoFrament setType(int type) {
        this.type = type;
        return this;
    }
}
