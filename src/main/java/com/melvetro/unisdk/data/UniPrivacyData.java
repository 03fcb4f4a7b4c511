/*
 * An immutable title and link pair, rendered by toString as 《title》url, the form showPrivacy lists
 * one per line.
 */
package com.melvetro.unisdk.data;

/**
 * One agreement of the game's own, listed under the SDK's privacy text.
 */
public class UniPrivacyData {
    private final String title;
    private final String url;

    public UniPrivacyData(String title, String url) {
        this.title = title;
        this.url = url;
    }

    @Override
    public String toString() {
        return "《" + title + "》" + url;
    }
}
