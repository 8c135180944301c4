/*
 * Constants shared across the app: ids for switching fragments, result codes, intent extra keys,
 * test types, message ids and the folder and file names that lay out the data on storage.
 * ServerDataController dispatches on the MESS_ID values and sets the RST_CODE values. It also
 * combines SDCARD_FOLDER, SDCARD_DATA_FOLDER and the database names into the path it checks and
 * copies at startup.
 */
package com.jalnotia.learnthai.common;

public class Def {
    // view id
    public static final int TYPE_PHRASE = 0;
    public static final String URL_IMAGE_CATEGORY = "http://203.0.113.10/data/app/general/image/category/";
    public static final int TYPE_CHANGE_FRAGMENT_PHRASE = 0;
    public static final int TYPE_CHANGE_FRAGMENT_SEARCH = 1;
    public static final int TYPE_CHANGE_FRAGMENT_FAV = 2;
    public static final int TYPE_CHANGE_FRAGMENT_SETTING = 4;
    public static final int TYPE_CHANGE_FRAGMENT_TEST = 5;

    // status code of webservice
    public static final int RST_CODE_OK = 200;
    /**
     * homeCopyDB returns this code when no storage folder with at least 2 MB free can be found for
     * the database copy.
     */
    public static final int RST_CODE_FAIL_SDCARD = 300;
    public static final int RST_CODE_FAIL = 400;

    // re-define for intent extra
    public static final String EXTRA_CATEFORY_ENTRY = "EXTRA_CATEFORY_ENTRY";
    public static final String EXTRA_PHRASE_ENTRY_POS = "EXTRA_PHRASE_ENTRY_POS";

    public static final String SDCARD_RECORD_FOLDER_NAME = "recorder";
    /**
     * The database resolves to <storage>/.jalnotia.learningthai/data/learning_thai_v1.db.
     */
    public static final String SDCARD_FOLDER = ".jalnotia.learningthai";
    /**
     * The same name is both the asset folder copied at startup and the subfolder under
     * SDCARD_FOLDER that holds the database and audio.
     */
    public static final String SDCARD_DATA_FOLDER = "data";
    /**
     * Deleted by ServerDataController.deleteDBOld right after the assets are copied.
     */
    public static final String SDCARD_DB_OLD = "learning_thai_v0.db";
    /**
     * Whether this file exists under SDCARD_FOLDER/SDCARD_DATA_FOLDER decides if homeCopyDB copies
     * the assets again.
     */
    public static final String SDCARD_DB_NEW = "learning_thai_v1.db";

    // type test
    public static final int TYPE_TEST_LISTENING_CHOOSE_KOREAN = 0;
    public static final int TYPE_TEST_LISTENING_CHOOSE_NATIVE = 3;

    public static final int TYPE_TEST_KOREAN_CHOOSE_NATIVE = 4;

    public static final int TYPE_TEST_NATIVE_CHOOSE_KOREAN = 5;

    public static final String LANG_CODE_LEARNING = "th";

    // message

    // check data on SD card on start up app
    public static final int MESS_ID_CHECK_DB_ON_START_UP = 0;
    // get list category
    public static final int MESS_ID_GET_LIST_CATEGORY = 2;

    // get list pharse
    public static final int MESS_ID_GET_LIST_TOPIC = 3;

    // get all pharse
    public static final int MESS_ID_GET_ALL_LIST_PHRASE = 4;
    // get pharse categoty
    public static final int MESS_ID_GET_CATEGORY = 5;


    /**
     * Util.playSound looks up phrase mp3 files in
     * SDCARD_FOLDER/SDCARD_DATA_FOLDER/SDCARD_AUDIO_FOLDER.
     */
    public static final String SDCARD_AUDIO_FOLDER = "audio";
    public static final String SDCARD_AUDIO_TMP_FILENAME = "audio.zip";
    public static final int MAX_TYPE_WITH_NATIVE = 5;
    public static final int MAX_TYPE = 2;

    public static final int NUM_SCORE_CORRECT = 5;
    public static final int NUM_SCORE_INCORRECT = -3;
    public static final int NUMBER_SCORE_MAX = 200;
    public static final int NUM_DAY_ALARM_LEARN_DAILY = 1;


}
