/*
 * Typed ArrayList of PlaybookInstall, giving the collection a concrete named type.
 */
package com.elritec.hudroid.playbook.models;

import java.util.ArrayList;

public class PlaybookInstallList extends ArrayList<PlaybookInstall> {
    public PlaybookInstallList() {
        super();
    }
}
