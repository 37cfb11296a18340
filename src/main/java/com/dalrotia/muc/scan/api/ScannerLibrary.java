/*
 * Holds the one process-wide scanner instance. init must succeed before the document methods are
 * used, since they forward to an Engine that only init creates. Each init sets logging, checks the
 * licence key against a SecureValidation built from the configuration's context and replaces the
 * stored configuration, while the Engine built by the first successful call is kept. Configuration
 * is a plain settings holder filled through its Builder.
 */
package com.dalrotia.muc.scan.api;

import android.content.Context;

import com.dalrotia.muc.scan.internal.Engine;
import com.dalrotia.muc.scan.internal.security.SecureValidation;
import com.dalrotia.muc.scan.internal.utils.L;
import com.dalrotia.muc.scan.internal.utils.LicenseException;

/**
 * Entry point of the scanner library: init with a licensed configuration, then create documents.
 */
public final class ScannerLibrary {

    public static final String TAG = "ScannerLibrary";

    private static final ScannerLibrary INSTANCE = new ScannerLibrary();

    private Configuration config;
    private Engine engine;

    private ScannerLibrary() {
    }

    public static ScannerLibrary getInstance() {
        return INSTANCE;
    }

    public Configuration getConfig() {
        return config;
    }

    /**
     * Checks the licence key and starts the engine once; later calls keep the engine and its
     * documents.
     */
    public synchronized ScannerLibrary init(Configuration configuration) throws LicenseException {
        // Logging is switched before the licence check, so the chosen mode holds even when the
        // check throws.
        if (configuration.writeDebugLogs) {
            L.enableLogging();
        } else {
            L.disableLogging();
        }
        SecureValidation validation = new SecureValidation(configuration.context);
        // A failed check throws before config or engine change, so an earlier successful setup
        // stays in place.
        if (!validation.verify(configuration.licenseKey)) {
            throw new LicenseException("License key is not valid for " + validation.getID());
        }
        config = configuration;
        // A second init with other settings updates config, but the Engine keeps the settings it
        // was built with.
        if (engine == null) {
            engine = new Engine(configuration);
        }
        return this;
    }

    /**
     * Precondition: init has succeeded; before that engine is null and each of these forwarding
     * calls throws NullPointerException.
     */
    public Document createDocument() {
        return engine.createDocument();
    }

    public Document getDocument(String documentId) {
        return engine.getDocument(documentId);
    }

    public Document loadDocument(String path) throws Exception {
        return engine.loadDocument(path);
    }

    public void deleteDocuments() {
        engine.deleteDocuments();
    }

    /**
     * Settings of the library; build it with {@link Builder}.
     */
    public static class Configuration {
        public Context context;
        public String licenseKey;
        public int threadPriority = Thread.NORM_PRIORITY;
        public int threadPoolSize = 3;
        /**
         * 16 * 1024 * 1024 = 16,777,216 bytes of image cache by default.
         */
        public int memoryCacheSize = 16 * 1024 * 1024;
        public boolean writeDebugLogs;
        public Size highResImageSize = new Size(2048, 2048);
        public boolean forceClassicCameraApi;
        public boolean disableRenderScript;
        public float framePerspectiveMinDimensionRatio = 0.4f;
        public float framePerspectiveMaxDimensionRatio = 0.95f;
        public float framePerspectiveMaxAllowedCornerAngle = 20f;

        public static class Builder {
            private final Configuration configuration = new Configuration();

            public Builder(Context context) {
                // The application context is kept so the configuration, held by a singleton, does
                // not keep the caller's own context.
                configuration.context = context.getApplicationContext();
            }

            public Builder threadPriority(int threadPriority) {
                configuration.threadPriority = threadPriority;
                return this;
            }

            public Builder threadPoolSize(int threadPoolSize) {
                configuration.threadPoolSize = threadPoolSize;
                return this;
            }

            public Builder imagesMemoryCacheSize(int size) {
                configuration.memoryCacheSize = size;
                return this;
            }

            public Builder writeDebugLogs() {
                configuration.writeDebugLogs = true;
                return this;
            }

            public Builder setLicenseKey(String licenseKey) {
                configuration.licenseKey = licenseKey;
                return this;
            }

            public Configuration build() {
                // Returns the builder's own instance, not a copy, so setters called after build
                // still change it.
                return configuration;
            }
        }
    }
}
