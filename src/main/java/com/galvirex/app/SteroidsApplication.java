package com.galvirex.app;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * The bundled web app of the stand-alone mode: its files are the APK's assets under www/.
 */
public class SteroidsApplication {

    private final AssetManager mAssets;

    public SteroidsApplication(AssetManager assets) {
        mAssets = assets;
    }

    /**
     * @param path the file's path inside the web app, starting with "/"
     * @return the file's content, or null when the app has no such file
     */
    public InputStream getFile(String path) {
        try {
            // The path must start with "/": "index.html" would open "wwwindex.html".
            return mAssets.open("www" + path);
        } catch (IOException e) {
            // Any open failure reads as absent, not only a missing file.
            return null;
        }
    }
}
