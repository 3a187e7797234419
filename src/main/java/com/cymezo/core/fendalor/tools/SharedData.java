/*
 * Process-wide singleton, created eagerly, exposing mutable public fields for a module name, a
 * redirect flag, a parent id, an Intent list and an untyped navigation object; none of these
 * accesses is synchronized.
 */
package com.cymezo.core.fendalor.tools;

import android.content.Intent;

import java.util.ArrayList;

public class SharedData {
    private static final SharedData ourInstance = new SharedData();

    public String backModuleName = "";
    public Boolean redirectModule = false;
    public String lastATCParentId = "";
    public ArrayList<Intent> lastIntents = new ArrayList<>();

    public Object lastNav;


    private SharedData() {
        this.backModuleName = "";
    }

    public static SharedData getInstance() {
        return ourInstance;
    }

    /**
     * Replaces the list, so references taken earlier still hold the old intents.
     */
    public void resetIntents(){
        lastIntents = new ArrayList<Intent>();
    }

    public void resetBackModuleName(){
        this.backModuleName = "";
    }
}
