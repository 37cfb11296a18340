/*
 * Central service of the scanning library: it keeps a registry of documents by id and owns one
 * cache (two directories) and two operation queues that every processing manager it creates
 * shares. Image work on a page goes through that page's BaseDocument, whose manager receives a
 * recipe built here, and user callbacks are wrapped in a CallersThreadCallback before being handed
 * over. Frame detection reads the page's source file, usually subsampled, and passes it to a
 * detector. Errors from bad arguments are reported through the callback, not thrown, and the
 * returned ticket is then null.
 */
package com.dalrotia.muc.scan.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dalrotia.muc.scan.api.Callback;
import com.dalrotia.muc.scan.api.Document;
import com.dalrotia.muc.scan.api.FilterName;
import com.dalrotia.muc.scan.api.Frame;
import com.dalrotia.muc.scan.api.OperationTicket;
import com.dalrotia.muc.scan.api.Page;
import com.dalrotia.muc.scan.api.PageExportType;
import com.dalrotia.muc.scan.api.ScannerLibrary;
import com.dalrotia.muc.scan.api.Size;
import com.dalrotia.muc.scan.internal.deprecated.cache.memory.FIFOLimitedMemoryCache;
import com.dalrotia.muc.scan.internal.deprecated.cache.memory.MemoryCache;
import com.dalrotia.muc.scan.internal.core.imageprocessing.LSCCache;
import com.dalrotia.muc.scan.internal.core.imageprocessing.LSCImageExportEncoding;
import com.dalrotia.muc.scan.internal.core.imageprocessing.LSCImageInfo;
import com.dalrotia.muc.scan.internal.core.imageprocessing.LSCImageProcessingManager;
import com.dalrotia.muc.scan.internal.core.imageprocessing.LSCImageProcessingRecipe;
import com.dalrotia.muc.scan.internal.core.imageprocessing.LSCImageProcessingTicket;
import com.dalrotia.muc.scan.internal.core.imageprocessing.LSCOperationQueue;
import com.dalrotia.muc.scan.internal.core.imageprocessing.LSCResource;
import com.dalrotia.muc.scan.internal.framedetection.BaseFrameDetector;
import com.dalrotia.muc.scan.internal.framedetection.ScanWithoutFrameDetector;
import com.dalrotia.muc.scan.internal.framedetection.WithOrWithoutVisibleFrameDetector;
import com.dalrotia.muc.scan.internal.image.BitmapImage;
import com.dalrotia.muc.scan.internal.image.Image;
import com.dalrotia.muc.scan.internal.imageprocessing.BitmapUtils;
import com.dalrotia.muc.scan.internal.utils.CallbackUtils;
import com.dalrotia.muc.scan.internal.utils.DiskUtils;
import com.dalrotia.muc.scan.internal.utils.L;
import com.dalrotia.muc.scan.internal.utils.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class Engine {
	
	/**
	 * The core runs in Java; a native library, where one is installed, is still loaded once when
	 * this class is first initialised, and its absence does not stop the class from loading.
	 */
	static
	{
		try {
			System.loadLibrary("sdkcore");
		} catch (UnsatisfiedLinkError e) {
			L.i("sdkcore not installed, the Java core is used");
		}
	}
	

	/**
	 * Holds only documents registered by createDocument, keyed by document id.
	 */
	private HashMap<String, Document> documents;
	private Context context;
	private LSCCache cache;
	private ScannerLibrary.Configuration configuration;
	private LSCOperationQueue threadPoolQueue;
	private LSCOperationQueue singleThreadQueue;
	private MemoryCache memoryCache;
	
	public Engine(ScannerLibrary.Configuration config)
	{
		this.configuration = config;
		
		this.context = configuration.context;
		
		// The two cache directories share the name "scan_cache" and differ only by the boolean
		// argument.
		File persistenCacheDir = DiskUtils.initFilesDirectory(context,
				"scan_cache", false);
		File discardableCacheDir = DiskUtils.initFilesDirectory(context,
				"scan_cache", true);
		
		// Both size limits are 64 * 1024 * 1024 = 67,108,864.
		this.cache = new LSCCache(persistenCacheDir.getAbsolutePath(),
				discardableCacheDir.getAbsolutePath(), 64 * 1024 * 1024,
				64 * 1024 * 1024);
		
		// The pool size comes from the configuration; the second queue has exactly one worker, and
		// both are used only by managers from createProcessingManager.
		this.threadPoolQueue = new LSCOperationQueue(configuration.threadPoolSize);
		this.singleThreadQueue = new LSCOperationQueue(1);
		this.memoryCache = new FIFOLimitedMemoryCache(configuration.memoryCacheSize);
		
		this.documents = new HashMap<String, Document>();
	}
	
	public Document createDocument()
	{
		// The document receives this engine, and registering it lets getDocument find it by id.
		Document document = new BaseDocument(this);
		this.documents.put(document.getId(), document);
		return document;
	}
	
	public Document getDocument(String documentId)
	{
		Document result = null;
		// A null or empty id, like an unknown one, yields null.
		if (StringUtils.notEmpty(documentId))
		{
			result = this.documents.get(documentId);
		}
		return result;
	}
	
	public void deleteDocument(Document document)
	{
		// Only drops the registry entry; unlike deleteDocuments, the cache is not cleared.
		this.documents.remove(document.getId());
	}
	
	public Document loadDocument(String path) throws Exception
	{
		DocumentSerializer serializer = new DocumentSerializer(this);
		return serializer.deserializeDocument(path);
	}
	
	public void saveDocument(Document document, String path) throws Exception
	{
		DocumentSerializer serializer = new DocumentSerializer(this);
		serializer.serializeDocument(document, path);
	}
	
	public void deleteDocuments() {
		// Clears the cache for all documents, not only the registered ones, before emptying the
		// registry.
		this.cache.clearAll();
		this.documents.clear();
	}
	
	public void saveSourceImage(BasePage page, final byte[] imageData, Callback<Void> callback) {
		if (page == null || imageData == null) {
			// Page is checked first, so when both are null the message names the page.
			String s = page == null ? "Page is null" : "Jpeg data is null";
			CallbackUtils.callFailure(callback, new IllegalArgumentException(s));
			return;
		}
		
		Document aDocument = page.getDocument();
		if (!(aDocument instanceof BaseDocument)) {
			CallbackUtils.callFailure(callback,
					new IllegalStateException("Page not attached to document"));
			return;
		}
		
		BaseDocument document = (BaseDocument)aDocument;
		final LSCResource sourceResource = page.getSourceImageResource();
		
		// JPEG bytes go to the document's manager as they are; any other format is decoded to a
		// Bitmap on a new thread and saved through the resource.
		if (BitmapUtils.isJPEG(imageData)) {
			LSCImageProcessingManager manager = document.getImageProcessingManager();
			CallersThreadCallback<Void> threadCallback = new CallersThreadCallback<Void>(callback);
			manager.saveJpegToResource(sourceResource, imageData, threadCallback);
		} else {
			final CallersThreadCallback<Void> threadCallback = new CallersThreadCallback<Void>(callback);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Bitmap image = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
						sourceResource.saveImage(image);
						CallbackUtils.callSuccess(threadCallback, null);
					} catch (Exception e) {
						// Any exception from decoding or saving is reported as a failure instead
						// of escaping the thread.
						CallbackUtils.callFailure(threadCallback, e);
					}
				}
			}).start();
		}
	}
	
	public void detectFrame(Bitmap bitmap, Callback<Frame> callback) {
		Image image = new BitmapImage(bitmap, 0);
		
		WithOrWithoutVisibleFrameDetector detector = new WithOrWithoutVisibleFrameDetector(context);
		// No reference frame is given to the detector.
		detector.detectFrame(image, null, callback);
	}
	
	public void detectFrame(Page page, Callback<Frame> callback) {
		detectFrameWithOrWithoutVisibleFrame(page, callback);
	}
	
	public void detectFrameWithOrWithoutVisibleFrame(Page page, Callback<Frame> callback) {
		// A page that is not a BasePage gives a null file here, which is passed on unchanged.
		File sourceFile = getPageSourceFile(page);
		
		WithOrWithoutVisibleFrameDetector detector = new WithOrWithoutVisibleFrameDetector(context);
		detector.detectFrame(sourceFile, callback);
	}
	
	public void scanWithoutFrame(Page page, Callback<Frame> callback) {
		File sourceFile = getPageSourceFile(page);
		// The source is loaded subsampled against an 852 x 852 request before detection.
		int reqSize = 852;
		Bitmap bitmap = BitmapUtils.loadSubsampled(sourceFile, reqSize, reqSize);
		BitmapImage image = new BitmapImage(bitmap, 0);
		
		ScanWithoutFrameDetector scanWithoutFrameDetector = new ScanWithoutFrameDetector(context);
		scanWithoutFrameDetector.detectFrame(image, null, callback);
	}
	
	public void detectFrameWithObjFunction(Page page, Callback<Frame> callback) {
		File sourceFile = getPageSourceFile(page);
		
		// This path uses a smaller 480 x 480 request than scanWithoutFrame.
		int reqSize = 480;
		Bitmap bitmap = BitmapUtils.loadSubsampled(sourceFile, reqSize, reqSize);
		BitmapImage image = new BitmapImage(bitmap, 0);
		
		BaseFrameDetector baseFrameDetector = new BaseFrameDetector(context);
		baseFrameDetector.detectFrame(image, null, callback);
	}
	
	public OperationTicket exportToPdf(List<Page> pages, String path, String title, String author, 
			String creator, String subject, String keywords, final Callback<File> callback) {
		OperationTicket result = null;
		// A null list counts as empty, so the arrays below have length 0 and the export fails.
		int pagesCount = pages != null ? pages.size() : 0;
		
		Exception error = null;
		if (pagesCount == 0) {
			error = new IllegalArgumentException("There is nothing to export to PDF");
		}
		
		LSCImageProcessingManager manager = null;
		LSCImageProcessingRecipe[] recipes = new LSCImageProcessingRecipe[pagesCount];
		LSCResource[] sourceImageResources = new LSCResource[pagesCount];
		LSCImageInfo[] sourceImageInfos = new LSCImageInfo[pagesCount];
		
		if (error == null) {
			// Stops at the first page that is not a BasePage; for example, with three pages where
			// the third is foreign, the error is reported and no PDF is started.
			for (int i = 0; i < pagesCount; i++) {
				Page aPage = pages.get(i);
				if (!(aPage instanceof BasePage)) {
					error = new IllegalArgumentException("Unsupported page instance");
					break;
				}
				BasePage page = (BasePage)aPage;
				
				// The first page whose document is a BaseDocument supplies the manager for all
				// pages; e.g. if page 0's document is not, page 1's manager is used.
				if (manager == null && page.getDocument() instanceof BaseDocument) {
					manager = ((BaseDocument)page.getDocument()).getImageProcessingManager();
				}
				
				// Each page keeps its own filter, is always rotated, and has no size limit, file
				// path or encoding.
				recipes[i] = new LSCImageProcessingRecipe(page, page.getFilterName(),
						true, null, null, null);
				sourceImageResources[i] = page.getSourceImageResource();
				Size sourceSize = page.getSourceSize();
				sourceImageInfos[i] = new LSCImageInfo(sourceSize.getWidth(), sourceSize.getHeight());
			}
		}
		
		if (error == null && manager == null) {
			error = new IllegalStateException("There is no processing manager to execute operation");
		}
		
		if (error == null) {
			// 21 x 29.7 cm is the A4 size, laid out at 72 DPI.
			float pageDPI = 72.0f;
			float pageSizeWidthCM = 21.f;
			float pageSizeHeightCM = 29.7f;
			
			CallersThreadCallback<String> threadCallback = new CallersThreadCallback<String>(
					new Callback<String>() {
						@Override
						public void success(String filePath) {
							// The manager reports a path string, turned into a File for the
							// caller.
							CallbackUtils.callSuccess(callback, new File(filePath));
						}
						@Override
						public void failure(Throwable error) {
							CallbackUtils.callFailure(callback, error);
						}
					});
			
			result = manager.createPdf(sourceImageResources, sourceImageInfos, recipes, path,
					title, author, creator, subject, keywords, pageDPI,
					pageSizeWidthCM, pageSizeHeightCM, false, threadCallback);
		}
		
		if (error != null) {
			// Every validation error ends here, so the callback gets exactly one failure and the
			// method returns null.
			CallbackUtils.callFailure(callback, error);
		}
		
		return result;
	}
	
	// Clears the cached data of the page's source image resource.
	public void clearPageData(Page page) {
		if (page instanceof BasePage) {
			((BasePage)page).getSourceImageResource().clearCachedData();
		}
	}
	
	public File getPageSourceFile(Page aPage) {
		// Null for pages that are not a BasePage.
		File result = null;
		if (aPage instanceof BasePage) {
			BasePage page = (BasePage)aPage;
			String filePath = page.getSourceImageResource().getFilePath();
			result = new File(filePath);
		}
		return result;
	}
	
	/**
	 * Resources are bound to the engine-wide cache, so they share its limits.
	 */
	LSCResource createResource(LSCResource parent, String id, boolean isDir) {
		return new LSCResource(cache, parent, id, isDir);
	}
	
	public Context getContext() {
		return context;
	}
	
	public OperationTicket exportPageToFile(BasePage page, final File file,
			PageExportType type, Size maxSize, int quality, boolean rotated,
			final Callback<File> callback) {
		
		// Reports the target file once the image has been written to it
		Callback<Bitmap> bitmapCallback = new Callback<Bitmap>() {
			@Override
			public void success(Bitmap result) {
				CallbackUtils.callSuccess(callback, file);
			}
			
			@Override
			public void failure(Throwable error) {
				CallbackUtils.callFailure(callback, error);
			}
		};
		
		// Large exports leave the general queue: a 1200 x 1800 maxSize has a longer side of 1800 >
		// 1600, so onGeneralQueue is false, while a null maxSize stays on it.
		boolean onGeneralQueue = maxSize == null
				|| Math.max(maxSize.getWidth(), maxSize.getHeight()) <= 1600;
		
		// Uses the page's own filter and passes no fallback.
		return loadImage(page, page.getFilterName(), maxSize, rotated,
				file.getAbsolutePath(), type, quality,
				bitmapCallback, null, onGeneralQueue);
	}
	
	public OperationTicket loadImage(BasePage page, FilterName filter, Size maxSize, boolean rotated,
			Callback<Bitmap> callback, Callback<Bitmap> fallback) {
		// Same 1600 threshold as exportPageToFile, with no output file or export type and quality
		// 100.
		return loadImage(page, filter, maxSize, rotated, null, null, 100, callback, fallback,
				maxSize == null || Math.max(maxSize.getWidth(), maxSize.getHeight()) <= 1600);
	}
	
	public OperationTicket loadImage(BasePage page, FilterName filter, Size maxSize, boolean rotated,
			String filePath, PageExportType exportType, int quality, Callback<Bitmap> callback, Callback<Bitmap> fallback, boolean onGeneralQueue) {
		
		LSCImageProcessingTicket ticket;
		Document aDocument = page.getDocument();
		
		if (!(aDocument instanceof BaseDocument)) {
			// The failure goes to the callback immediately and the returned ticket is null.
			CallbackUtils.callFailure(callback,
					new IllegalStateException("Unsupported document instance"));
			ticket = null;
		} else {
			LSCImageExportEncoding encoding = LSCImageExportEncoding.pageExportTypeToLSCImageExportEncoding(exportType);
			// The quality is set after construction because the recipe constructor does not take
			// it.
			LSCImageProcessingRecipe recipe = new LSCImageProcessingRecipe(page, filter, rotated, maxSize, filePath, encoding);
			recipe.setQuality(quality);
			
			BaseDocument document = (BaseDocument)aDocument;
			LSCImageProcessingManager manager = document.getImageProcessingManager();
			LSCResource sourceResource = page.getSourceImageResource();
			Size sourceSize = page.getSourceSize();
			LSCImageInfo imageInfo = new LSCImageInfo(sourceSize.getWidth(), sourceSize.getHeight());
			
			// Null callbacks stay null instead of being wrapped.
			CallersThreadCallback<Bitmap> mainCallback = callback != null ? new CallersThreadCallback<Bitmap>(callback) : null;
			ticket = manager.processImage(sourceResource, imageInfo, recipe, onGeneralQueue, mainCallback,
					fallback != null ? new CallersThreadCallback<Bitmap>(fallback) : null);
		}
		
		return ticket;
	}
	
	LSCImageProcessingManager createProcessingManager() {
		// Every manager shares this engine's queues and cache, so work from all documents competes
		// for the same workers.
		return new LSCImageProcessingManager(configuration.highResImageSize, threadPoolQueue,
				singleThreadQueue, cache);
	}
}
