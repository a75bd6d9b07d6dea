/*
 * Turns a layout resource id and the root view of that layout into the matching binding object for
 * 43 data-bound layouts, and answers the reverse lookups the data binding framework asks of a
 * mapper. getDataBinder first maps the R.layout id to a local index from 1 to 43 through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the root view's tag names the same layout before
 * it constructs the binding class for that index. getLayoutId goes the other way, from a tag
 * string to an R.layout id through InnerLayoutIdLookup, and convertBrIdToString turns a numeric BR
 * id into its property name through InnerBrLookup. The three tables are static, filled once in
 * static initializers and only read afterwards, and collectDependencies returns two further
 * mappers from libraries the app uses.
 */
package com.dorvatra.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvatra.app.databinding.ActivityAlexaLoginBindingImpl;
import com.dorvatra.app.databinding.ActivityGuideBindingImpl;
import com.dorvatra.app.databinding.ActivityMainBindingImpl;
import com.dorvatra.app.databinding.ActivitySetupBindingImpl;
import com.dorvatra.app.databinding.ActivitySplashBindingImpl;
import com.dorvatra.app.databinding.AddNewSpeakerFragmentBindingImpl;
import com.dorvatra.app.databinding.AirableFragmentBindingImpl;
import com.dorvatra.app.databinding.CreateNameFragmentBindingImpl;
import com.dorvatra.app.databinding.DidlFragmentBindingImpl;
import com.dorvatra.app.databinding.DmsFragmentBindingImpl;
import com.dorvatra.app.databinding.FirmwareFragmentBindingImpl;
import com.dorvatra.app.databinding.FragmentAlexaThingsToTryBindingImpl;
import com.dorvatra.app.databinding.FragmentAmazonLoginBindingImpl;
import com.dorvatra.app.databinding.GuideFragmentBindingImpl;
import com.dorvatra.app.databinding.LanguageFragmentBindingImpl;
import com.dorvatra.app.databinding.ListItemAirableBindingImpl;
import com.dorvatra.app.databinding.ListItemBellBindingImpl;
import com.dorvatra.app.databinding.ListItemLanguageBindingImpl;
import com.dorvatra.app.databinding.ListItemLocalSourceBindingImpl;
import com.dorvatra.app.databinding.ListItemPlaylistBindingImpl;
import com.dorvatra.app.databinding.ListItemPresetBindingImpl;
import com.dorvatra.app.databinding.ListItemProfileBindingImpl;
import com.dorvatra.app.databinding.ListItemRoomFooterBindingImpl;
import com.dorvatra.app.databinding.ListItemRoomMultiChildBindingImpl;
import com.dorvatra.app.databinding.ListItemRoomMultiGroupBindingImpl;
import com.dorvatra.app.databinding.ListItemRoomMultiVolumeBindingImpl;
import com.dorvatra.app.databinding.ListItemRoomSingleBindingImpl;
import com.dorvatra.app.databinding.ListItemSourceBindingImpl;
import com.dorvatra.app.databinding.ListItemSpeakerBindingImpl;
import com.dorvatra.app.databinding.ListItemSpotifyBindingImpl;
import com.dorvatra.app.databinding.LoveFragmentBindingImpl;
import com.dorvatra.app.databinding.PlayListFragmentBindingImpl;
import com.dorvatra.app.databinding.PlayerFragmentBindingImpl;
import com.dorvatra.app.databinding.RateAppFragmentBindingImpl;
import com.dorvatra.app.databinding.RemoteServiceFragmentBindingImpl;
import com.dorvatra.app.databinding.RenameFragmentBindingImpl;
import com.dorvatra.app.databinding.RoomsFragmentBindingImpl;
import com.dorvatra.app.databinding.SettingsFragmentBindingImpl;
import com.dorvatra.app.databinding.SetupNetworkConfigFragmentBindingImpl;
import com.dorvatra.app.databinding.ShareFragmentBindingImpl;
import com.dorvatra.app.databinding.SourceFragmentBindingImpl;
import com.dorvatra.app.databinding.SupportFragmentBindingImpl;
import com.dorvatra.app.databinding.WebsiteFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The framework reaches this class through the DataBinderMapper overrides below. No instance has
 * state of its own, so every instance behaves the same and reads the same static tables.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are R.layout resource ids and values are the local indices 1 to 43 used by the switch
     * in getDataBinder. SparseIntArray.get returns 0 for a key it does not hold, which is why no
     * layout uses index 0 and why the callers test for a value above 0. The initial capacity of 43
     * equals the number of entries, so filling the table never grows its backing arrays.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(43);

    /**
     * Local index constants, one per layout, running from 1 to 43 without gaps. The static block
     * below stores the same numbers as bare literals, so each constant and its literal must stay
     * equal. For example, activity_main is stored as 3 and reaches its case only because
     * LAYOUT_ACTIVITYMAIN is also 3. Adding a layout takes a new constant, a lookup entry, a
     * switch case and a tag entry in InnerLayoutIdLookup.
     */
    private static final int LAYOUT_ACTIVITYALEXALOGIN = 1;

    private static final int LAYOUT_ACTIVITYGUIDE = 2;

    private static final int LAYOUT_ACTIVITYMAIN = 3;

    private static final int LAYOUT_ACTIVITYSETUP = 4;

    private static final int LAYOUT_ACTIVITYSPLASH = 5;

    private static final int LAYOUT_ADDNEWSPEAKERFRAGMENT = 6;

    private static final int LAYOUT_AIRABLEFRAGMENT = 7;

    private static final int LAYOUT_CREATENAMEFRAGMENT = 8;

    private static final int LAYOUT_DIDLFRAGMENT = 9;

    private static final int LAYOUT_DMSFRAGMENT = 10;

    private static final int LAYOUT_FIRMWAREFRAGMENT = 11;

    private static final int LAYOUT_FRAGMENTALEXATHINGSTOTRY = 12;

    private static final int LAYOUT_FRAGMENTAMAZONLOGIN = 13;

    private static final int LAYOUT_GUIDEFRAGMENT = 14;

    private static final int LAYOUT_LANGUAGEFRAGMENT = 15;

    private static final int LAYOUT_LISTITEMAIRABLE = 16;

    private static final int LAYOUT_LISTITEMBELL = 17;

    private static final int LAYOUT_LISTITEMLANGUAGE = 18;

    private static final int LAYOUT_LISTITEMLOCALSOURCE = 19;

    private static final int LAYOUT_LISTITEMPLAYLIST = 20;

    private static final int LAYOUT_LISTITEMPRESET = 21;

    private static final int LAYOUT_LISTITEMPROFILE = 22;

    private static final int LAYOUT_LISTITEMROOMFOOTER = 23;

    private static final int LAYOUT_LISTITEMROOMMULTICHILD = 24;

    private static final int LAYOUT_LISTITEMROOMMULTIGROUP = 25;

    private static final int LAYOUT_LISTITEMROOMMULTIVOLUME = 26;

    private static final int LAYOUT_LISTITEMROOMSINGLE = 27;

    private static final int LAYOUT_LISTITEMSOURCE = 28;

    private static final int LAYOUT_LISTITEMSPEAKER = 29;

    private static final int LAYOUT_LISTITEMSPOTIFY = 30;

    private static final int LAYOUT_LOVEFRAGMENT = 31;

    private static final int LAYOUT_PLAYLISTFRAGMENT = 32;

    private static final int LAYOUT_PLAYERFRAGMENT = 33;

    private static final int LAYOUT_RATEAPPFRAGMENT = 34;

    private static final int LAYOUT_REMOTESERVICEFRAGMENT = 35;

    private static final int LAYOUT_RENAMEFRAGMENT = 36;

    private static final int LAYOUT_ROOMSFRAGMENT = 37;

    private static final int LAYOUT_SETTINGSFRAGMENT = 38;

    private static final int LAYOUT_SETUPNETWORKCONFIGFRAGMENT = 39;

    private static final int LAYOUT_SHAREFRAGMENT = 40;

    private static final int LAYOUT_SOURCEFRAGMENT = 41;

    private static final int LAYOUT_SUPPORTFRAGMENT = 42;

    /**
     * Highest index. It matches the capacity given to INTERNAL_LAYOUT_ID_LOOKUP and to the HashMap
     * in InnerLayoutIdLookup.
     */
    private static final int LAYOUT_WEBSITEFRAGMENT = 43;

    static {
        // Runs once when the class is initialised, before any getDataBinder call can read the
        // table. Entries follow the order of the constants, and each value must equal the constant
        // whose case constructs that layout's binding. A wrong number here would send a layout
        // into another layout's case, where the tag comparison would fail and the call would
        // throw.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_alexa_login, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guide, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setup, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_new_speaker_fragment, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.airable_fragment, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_name_fragment, 8);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.didl_fragment, 9);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dms_fragment, 10);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.firmware_fragment, 11);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_alexa_things_to_try, 12);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_amazon_login, 13);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guide_fragment, 14);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.language_fragment, 15);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_airable, 16);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_bell, 17);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_language, 18);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_local_source, 19);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_playlist, 20);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_preset, 21);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_profile, 22);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_room_footer, 23);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_room_multi_child, 24);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_room_multi_group, 25);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_room_multi_volume, 26);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_room_single, 27);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_source, 28);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_speaker, 29);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_spotify, 30);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.love_fragment, 31);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.play_list_fragment, 32);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_fragment, 33);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rate_app_fragment, 34);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.remote_service_fragment, 35);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rename_fragment, 36);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rooms_fragment, 37);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_fragment, 38);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setup_network_config_fragment, 39);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.share_fragment, 40);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.source_fragment, 41);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.support_fragment, 42);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.website_fragment, 43);
    }

    /**
     * Builds the binding for a single root view and returns a new binding object on each
     * successful call. Null means the layout id is not one of the 43 known here. An exception
     * means the id is known but the view's tag is missing or names a different layout.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An unknown resource id yields 0 from SparseIntArray, skips the whole block and ends at
        // the final return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only after the id is found, so views of unknown layouts are never
            // inspected. For a known layout, a null tag throws instead of returning null, so the
            // caller cannot mistake it for an unsupported layout.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts exactly one tag, the string layout/<layout name>_0 for its own
            // layout, and otherwise throws IllegalArgumentException quoting the received tag. For
            // example, a view inflated from player_fragment but passed with the id of
            // rooms_fragment gets local index 37. Its tag "layout/player_fragment_0" then fails
            // the comparison with "layout/rooms_fragment_0", so the call throws.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYALEXALOGIN: {
                    // equals is called on the literal, so a tag of any type can be compared
                    // without a cast. A tag that is not a String never matches and ends in the
                    // throw below.
                    if("layout/activity_alexa_login_0".equals(tag)) {
                        return new ActivityAlexaLoginBindingImpl(bindingComponent, view);
                    }
                    // The message names the expected layout and echoes the tag actually received,
                    // which shows at once which layout a misrouted view came from.
                    throw new IllegalArgumentException("The tag for activity_alexa_login is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYGUIDE: {
                    if("layout/activity_guide_0".equals(tag)) {
                        return new ActivityGuideBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMAIN: {
                    if("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSETUP: {
                    if("layout/activity_setup_0".equals(tag)) {
                        return new ActivitySetupBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_setup is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSPLASH: {
                    if("layout/activity_splash_0".equals(tag)) {
                        return new ActivitySplashBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
                }
                case  LAYOUT_ADDNEWSPEAKERFRAGMENT: {
                    if("layout/add_new_speaker_fragment_0".equals(tag)) {
                        return new AddNewSpeakerFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for add_new_speaker_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_AIRABLEFRAGMENT: {
                    if("layout/airable_fragment_0".equals(tag)) {
                        return new AirableFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for airable_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_CREATENAMEFRAGMENT: {
                    if("layout/create_name_fragment_0".equals(tag)) {
                        return new CreateNameFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for create_name_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_DIDLFRAGMENT: {
                    if("layout/didl_fragment_0".equals(tag)) {
                        return new DidlFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for didl_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_DMSFRAGMENT: {
                    if("layout/dms_fragment_0".equals(tag)) {
                        return new DmsFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dms_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_FIRMWAREFRAGMENT: {
                    if("layout/firmware_fragment_0".equals(tag)) {
                        return new FirmwareFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for firmware_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTALEXATHINGSTOTRY: {
                    if("layout/fragment_alexa_things_to_try_0".equals(tag)) {
                        return new FragmentAlexaThingsToTryBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_alexa_things_to_try is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTAMAZONLOGIN: {
                    if("layout/fragment_amazon_login_0".equals(tag)) {
                        return new FragmentAmazonLoginBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_amazon_login is invalid. Received: " + tag);
                }
                case  LAYOUT_GUIDEFRAGMENT: {
                    if("layout/guide_fragment_0".equals(tag)) {
                        return new GuideFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for guide_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_LANGUAGEFRAGMENT: {
                    if("layout/language_fragment_0".equals(tag)) {
                        return new LanguageFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for language_fragment is invalid. Received: " + tag);
                }
                // Indices 16 to 30 belong to the list_item_ layouts. They follow the same tag rule
                // as the screen layouts, so each list row binding passes through the same null and
                // equality checks.
                case  LAYOUT_LISTITEMAIRABLE: {
                    if("layout/list_item_airable_0".equals(tag)) {
                        return new ListItemAirableBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_airable is invalid. Received: " + tag);
                }
                case  LAYOUT_LISTITEMBELL: {
                    if("layout/list_item_bell_0".equals(tag)) {
                        return new ListItemBellBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_bell is invalid. Received: " + tag);
                }
                case  LAYOUT_LISTITEMLANGUAGE: {
                    if("layout/list_item_language_0".equals(tag)) {
                        return new ListItemLanguageBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_language is invalid. Received: " + tag);
                }
                case  LAYOUT_LISTITEMLOCALSOURCE: {
                    if("layout/list_item_local_source_0".equals(tag)) {
                        return new ListItemLocalSourceBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_local_source is invalid. Received: " + tag);
                }
                // list_item_playlist (index 20) and play_list_fragment (index 32) are separate
                // layouts with separate tags. The underscore in "play_list" is part of the
                // fragment's tag and must be matched exactly.
                case  LAYOUT_LISTITEMPLAYLIST: {
                    if("layout/list_item_playlist_0".equals(tag)) {
                        return new ListItemPlaylistBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_playlist is invalid. Received: " + tag);
                }
                case  LAYOUT_LISTITEMPRESET: {
                    if("layout/list_item_preset_0".equals(tag)) {
                        return new ListItemPresetBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_preset is invalid. Received: " + tag);
                }
                case  LAYOUT_LISTITEMPROFILE: {
                    if("layout/list_item_profile_0".equals(tag)) {
                        return new ListItemProfileBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_profile is invalid. Received: " + tag);
                }
                case  LAYOUT_LISTITEMROOMFOOTER: {
                    if("layout/list_item_room_footer_0".equals(tag)) {
                        return new ListItemRoomFooterBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_room_footer is invalid. Received: " + tag);
                }
                // The room list items use five distinct layouts: footer at 23, then multi child,
                // multi group, multi volume and single at 24 to 27. Each has its own tag and
                // binding class, so a view must be passed with the exact id of the layout it was
                // inflated from.
                case  LAYOUT_LISTITEMROOMMULTICHILD: {
                    if("layout/list_item_room_multi_child_0".equals(tag)) {
                        return new ListItemRoomMultiChildBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_room_multi_child is invalid. Received: " + tag);
                }
                case  LAYOUT_LISTITEMROOMMULTIGROUP: {
                    if("layout/list_item_room_multi_group_0".equals(tag)) {
                        return new ListItemRoomMultiGroupBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_room_multi_group is invalid. Received: " + tag);
                }
                case  LAYOUT_LISTITEMROOMMULTIVOLUME: {
                    if("layout/list_item_room_multi_volume_0".equals(tag)) {
                        return new ListItemRoomMultiVolumeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_room_multi_volume is invalid. Received: " + tag);
                }
                case  LAYOUT_LISTITEMROOMSINGLE: {
                    if("layout/list_item_room_single_0".equals(tag)) {
                        return new ListItemRoomSingleBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_room_single is invalid. Received: " + tag);
                }
                case  LAYOUT_LISTITEMSOURCE: {
                    if("layout/list_item_source_0".equals(tag)) {
                        return new ListItemSourceBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_source is invalid. Received: " + tag);
                }
                case  LAYOUT_LISTITEMSPEAKER: {
                    if("layout/list_item_speaker_0".equals(tag)) {
                        return new ListItemSpeakerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_speaker is invalid. Received: " + tag);
                }
                case  LAYOUT_LISTITEMSPOTIFY: {
                    if("layout/list_item_spotify_0".equals(tag)) {
                        return new ListItemSpotifyBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_spotify is invalid. Received: " + tag);
                }
                case  LAYOUT_LOVEFRAGMENT: {
                    if("layout/love_fragment_0".equals(tag)) {
                        return new LoveFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for love_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_PLAYLISTFRAGMENT: {
                    if("layout/play_list_fragment_0".equals(tag)) {
                        return new PlayListFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for play_list_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_PLAYERFRAGMENT: {
                    if("layout/player_fragment_0".equals(tag)) {
                        return new PlayerFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for player_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_RATEAPPFRAGMENT: {
                    if("layout/rate_app_fragment_0".equals(tag)) {
                        return new RateAppFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for rate_app_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_REMOTESERVICEFRAGMENT: {
                    if("layout/remote_service_fragment_0".equals(tag)) {
                        return new RemoteServiceFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for remote_service_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_RENAMEFRAGMENT: {
                    if("layout/rename_fragment_0".equals(tag)) {
                        return new RenameFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for rename_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_ROOMSFRAGMENT: {
                    if("layout/rooms_fragment_0".equals(tag)) {
                        return new RoomsFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for rooms_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_SETTINGSFRAGMENT: {
                    if("layout/settings_fragment_0".equals(tag)) {
                        return new SettingsFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for settings_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_SETUPNETWORKCONFIGFRAGMENT: {
                    if("layout/setup_network_config_fragment_0".equals(tag)) {
                        return new SetupNetworkConfigFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for setup_network_config_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_SHAREFRAGMENT: {
                    if("layout/share_fragment_0".equals(tag)) {
                        return new ShareFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for share_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_SOURCEFRAGMENT: {
                    if("layout/source_fragment_0".equals(tag)) {
                        return new SourceFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for source_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_SUPPORTFRAGMENT: {
                    if("layout/support_fragment_0".equals(tag)) {
                        return new SupportFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for support_fragment is invalid. Received: " + tag);
                }
                // Last case, index 43. The switch has a case for every value the lookup can
                // return, so no known index falls through it.
                case  LAYOUT_WEBSITEFRAGMENT: {
                    if("layout/website_fragment_0".equals(tag)) {
                        return new WebsiteFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for website_fragment is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the id was not in INTERNAL_LAYOUT_ID_LOOKUP, because every case either
        // returns or throws.
        return null;
    }

    /**
     * Variant for a layout whose root is given as several views. A null or empty array returns
     * null at once. For a known layout id, the method only checks that the first view has a tag,
     * throwing when that tag is null, and then returns null, since no branch here builds a binding
     * from an array. Unknown ids also return null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Guards the views[0] access below, which would otherwise throw
        // ArrayIndexOutOfBoundsException for an empty array.
        if(views == null || views.length == 0) {
            return null;
        }
        // Same translation as in the single-view method; an unknown id skips the tag check
        // entirely.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first element's tag is examined; the other views in the array are not read.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Reverse of the tag check in getDataBinder: maps a tag string to the R.layout id of the
     * layout it names, or 0 when there is none. The string must match exactly, suffix included.
     * For example, "layout/rooms_fragment_0" gives R.layout.rooms_fragment, while
     * "layout/rooms_fragment" gives 0.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 directly, the same answer an unknown tag gets below.
        if (tag == null) {
            return 0;
        }
        // HashMap.get gives null for a tag not in the table, and the conditional turns that into
        // 0. Without the check, unboxing null to int would throw NullPointerException.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Looks up the property name for a BR id. Ids 0 to 12 have names; for example, 4 gives
     * "playerViewModel" and 12 gives "clickListener". Any other id, negative ones included,
     * returns null, which is handed to the caller unchanged.
     */
    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Lists the mappers of two libraries used alongside this one, the AndroidX base adapters and
     * com.chad.library. Each call builds new instances, so no list or mapper is shared between
     * calls. The capacity of 2 matches the two entries.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        // Fully qualified names are needed because both classes share the simple name
        // DataBinderMapperImpl with this class.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        return result;
    }

    /**
     * Holds the BR id to name table in a nested class so it is built on the first use of
     * convertBrIdToString. Java initialises a class when one of its static fields is first read.
     */
    private static class InnerBrLookup {
        /**
         * Capacity 14 leaves room beyond the 13 entries put below; SparseArray grows by itself if
         * more are added.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(14);

        static {
            // Keys run from 0 to 12 without gaps, so the id passed to convertBrIdToString is used
            // directly as the key into this table; 0 maps to "_all".
            sKeys.put(0, "_all");
            sKeys.put(1, "airableViewModel");
            sKeys.put(2, "loveViewModel");
            sKeys.put(3, "sacConfigViewModel");
            sKeys.put(4, "playerViewModel");
            sKeys.put(5, "roomsModel");
            sKeys.put(6, "sourceViewModel");
            sKeys.put(7, "playlistViewModel");
            sKeys.put(8, "didlViewModel");
            sKeys.put(9, "miniPlayerViewModel");
            sKeys.put(10, "remoteServiceViewModel");
            sKeys.put(11, "loginViewModel");
            sKeys.put(12, "clickListener");
        }
    }

    /**
     * Tag string to R.layout id table behind getLayoutId, built lazily in the same way as
     * InnerBrLookup. Its 43 keys are exactly the tag strings the getDataBinder cases accept, and
     * each must stay identical to its case string. If one changed alone, the two methods would no
     * longer agree on which tag belongs to which layout.
     */
    private static class InnerLayoutIdLookup {
        /**
         * With the default load factor of 0.75, an initial capacity of 43 is rounded up to a table
         * of 64 slots that holds 48 entries before resizing. The 43 entries below therefore fit
         * without a rehash.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(43);

        static {
            // The fully qualified com.dorvatra.app.R is the same R class the outer static block
            // refers to as R, since both are in this package. The values here are the keys of
            // INTERNAL_LAYOUT_ID_LOOKUP, so an id returned by getLayoutId can be passed back into
            // getDataBinder and reach a case.
            sKeys.put("layout/activity_alexa_login_0", com.dorvatra.app.R.layout.activity_alexa_login);
            sKeys.put("layout/activity_guide_0", com.dorvatra.app.R.layout.activity_guide);
            sKeys.put("layout/activity_main_0", com.dorvatra.app.R.layout.activity_main);
            sKeys.put("layout/activity_setup_0", com.dorvatra.app.R.layout.activity_setup);
            sKeys.put("layout/activity_splash_0", com.dorvatra.app.R.layout.activity_splash);
            sKeys.put("layout/add_new_speaker_fragment_0", com.dorvatra.app.R.layout.add_new_speaker_fragment);
            sKeys.put("layout/airable_fragment_0", com.dorvatra.app.R.layout.airable_fragment);
            sKeys.put("layout/create_name_fragment_0", com.dorvatra.app.R.layout.create_name_fragment);
            sKeys.put("layout/didl_fragment_0", com.dorvatra.app.R.layout.didl_fragment);
            sKeys.put("layout/dms_fragment_0", com.dorvatra.app.R.layout.dms_fragment);
            sKeys.put("layout/firmware_fragment_0", com.dorvatra.app.R.layout.firmware_fragment);
            sKeys.put("layout/fragment_alexa_things_to_try_0", com.dorvatra.app.R.layout.fragment_alexa_things_to_try);
            sKeys.put("layout/fragment_amazon_login_0", com.dorvatra.app.R.layout.fragment_amazon_login);
            sKeys.put("layout/guide_fragment_0", com.dorvatra.app.R.layout.guide_fragment);
            sKeys.put("layout/language_fragment_0", com.dorvatra.app.R.layout.language_fragment);
            sKeys.put("layout/list_item_airable_0", com.dorvatra.app.R.layout.list_item_airable);
            sKeys.put("layout/list_item_bell_0", com.dorvatra.app.R.layout.list_item_bell);
            sKeys.put("layout/list_item_language_0", com.dorvatra.app.R.layout.list_item_language);
            sKeys.put("layout/list_item_local_source_0", com.dorvatra.app.R.layout.list_item_local_source);
            sKeys.put("layout/list_item_playlist_0", com.dorvatra.app.R.layout.list_item_playlist);
            sKeys.put("layout/list_item_preset_0", com.dorvatra.app.R.layout.list_item_preset);
            sKeys.put("layout/list_item_profile_0", com.dorvatra.app.R.layout.list_item_profile);
            sKeys.put("layout/list_item_room_footer_0", com.dorvatra.app.R.layout.list_item_room_footer);
            sKeys.put("layout/list_item_room_multi_child_0", com.dorvatra.app.R.layout.list_item_room_multi_child);
            sKeys.put("layout/list_item_room_multi_group_0", com.dorvatra.app.R.layout.list_item_room_multi_group);
            sKeys.put("layout/list_item_room_multi_volume_0", com.dorvatra.app.R.layout.list_item_room_multi_volume);
            sKeys.put("layout/list_item_room_single_0", com.dorvatra.app.R.layout.list_item_room_single);
            sKeys.put("layout/list_item_source_0", com.dorvatra.app.R.layout.list_item_source);
            sKeys.put("layout/list_item_speaker_0", com.dorvatra.app.R.layout.list_item_speaker);
            sKeys.put("layout/list_item_spotify_0", com.dorvatra.app.R.layout.list_item_spotify);
            sKeys.put("layout/love_fragment_0", com.dorvatra.app.R.layout.love_fragment);
            sKeys.put("layout/play_list_fragment_0", com.dorvatra.app.R.layout.play_list_fragment);
            sKeys.put("layout/player_fragment_0", com.dorvatra.app.R.layout.player_fragment);
            sKeys.put("layout/rate_app_fragment_0", com.dorvatra.app.R.layout.rate_app_fragment);
            sKeys.put("layout/remote_service_fragment_0", com.dorvatra.app.R.layout.remote_service_fragment);
            sKeys.put("layout/rename_fragment_0", com.dorvatra.app.R.layout.rename_fragment);
            sKeys.put("layout/rooms_fragment_0", com.dorvatra.app.R.layout.rooms_fragment);
            sKeys.put("layout/settings_fragment_0", com.dorvatra.app.R.layout.settings_fragment);
            sKeys.put("layout/setup_network_config_fragment_0", com.dorvatra.app.R.layout.setup_network_config_fragment);
            sKeys.put("layout/share_fragment_0", com.dorvatra.app.R.layout.share_fragment);
            sKeys.put("layout/source_fragment_0", com.dorvatra.app.R.layout.source_fragment);
            sKeys.put("layout/support_fragment_0", com.dorvatra.app.R.layout.support_fragment);
            // Last of the 43 entries. They follow the same order as the constants and the switch
            // cases; the order has no effect on lookups but keeps the three lists easy to compare
            // line by line.
            sKeys.put("layout/website_fragment_0", com.dorvatra.app.R.layout.website_fragment);
        }
    }
}
