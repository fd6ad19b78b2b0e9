/*
 * Starts the painting application and provides static helpers that find, create and repair a
 * canvas's main painting image and background image, both marked by Boolean.TRUE under
 * MAIN_IMAGE_KEY and BACKGROUND_IMAGE_KEY on the canvas's direct children. main sets the
 * application identity and preference files and builds a SpecificPixieParameters bundle. It then
 * runs doPreInitTasks (debugger, session, single-JVM check, splash, subsystem setup), constructs
 * the Pixie instance, and finishes with doPostInitTasks (queues showing the frame, sets the
 * default font, starts the missing-folder check and registers deprecation filters). The static
 * frameMade flag is shared between makeFrame and a job on the initializer queue that polls it. The
 * static splash created in initializeSplashAndAbout is disposed by showWindow, so the splash must
 * exist before that runnable runs.
 */
package com.t4l.ib.pixie;

import com.bric.awt.ClickEventEnabler;
import com.t4l.Application;
import com.t4l.OSTricks;
import com.t4l.Tech4Learning;
import com.t4l.TechnicalException;
import com.t4l.audio.AudioUtilities;
import com.t4l.awt.FontUtilities;
import com.t4l.awt.Patterns;
import com.t4l.debug.Debugger;
import com.t4l.debug.ThreadSafetyMonitor;
import com.t4l.doc.JVMConsolidator;
import com.t4l.doc.OpenDocumentManager;
import com.t4l.error.ErrorDialog;
import com.t4l.error.ErrorManager;
import com.t4l.ib.ImageBlender;
import com.t4l.image.ImageUtilities;
import com.t4l.image.SVGImageToolkit;
import com.t4l.image.pixel.Scaling;
import com.t4l.io.FileManager;
import com.t4l.io.IPhotoUtilities;
import com.t4l.io.ITunesUtilities;
import com.t4l.io.MiscFileDialog;
import com.t4l.io.MiscIO;
import com.t4l.io.Sandbox;
import com.t4l.io.SessionManager;
import com.t4l.jfx.JFXMiddleMan;
import com.t4l.job.Job;
import com.t4l.job.JobManager;
import com.t4l.prefs.PreferenceManager;
import com.t4l.prefs.options.SoundRecordingOption;
import com.t4l.spell.SpellCheck;
import com.t4l.swing.MessageDialog;
import com.t4l.swing.SplashScreen;
import com.t4l.swing.warning.Warning;
import com.t4l.swing.warning.WarningContainer;
import com.t4l.tree.DocumentNode;
import com.t4l.util.GroupPolicy;
import com.t4l.util.MemoryMonitor;
import com.t4l.util.Strings;
import com.t4l.visual.DocumentNodeFactory;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualCanvasThumbnail;
import com.t4l.visual.VisualGroup;
import com.t4l.visual.VisualImage;
import com.t4l.visual.VisualMember;
import com.t4l.visual.VisualTextBox;
import com.t4l.visual.VisualTransformableGroup;
import com.t4l.visual.action.TranslateAction;
import com.t4l.visual.animation.VisualAnimationMember;
import com.t4l.visual.controls.VisualTransformHandles;
import com.t4l.visual.deprecated.DeprecationFilter;
import com.t4l.visual.text.PixieTextRules;
import com.t4l.visual.text.TextRules;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

/**
 * Most state here is static and shared by the whole process; the concrete class is carried in
 * SpecificPixieParameters so that JVM consolidation and document opening use it.
 */
public class Pixie extends Application {
	/**
	 * main passes this name to Application.setApplication in both the first and third positions.
	 */
	private static final String APPLICATION_NAME = "Pixie";
	private static final float APPLICATION_VERSION = 4.05f;
	
	/** Stored as a Boolean */					public static final String MAIN_IMAGE_KEY = "main image";
	/** Stored as a Boolean */					public static final String BACKGROUND_IMAGE_KEY = "background image";	
	/** Stored as a Boolean */					public static final String SHOW_HANDLES_KEY = "show.transform.controls";	
	/** Stored as an Integer */					public static final String IMPORT_SCALING_KEY = "image.scaling";
	/** Stored as a Boolean */					public static final String IMPORT_SCALING_SAVED_KEY = "image.scaling.saved";	
													// (0) No scaling;  (1) Large; (2) Medium; (3) Small; (4) Super
													public static final int IMPORT_SCALING_ORIGINAL = 0;
													public static final int IMPORT_SCALING_LARGE = 1;
													public static final int IMPORT_SCALING_MEDIUM = 2;
													public static final int IMPORT_SCALING_SMALL = 3;
													public static final int IMPORT_SCALING_SUPER = 4;
	/** Stored as a String */					public static final String SHARE_APPLICATION_KEY = "share.application";	
	/** Valid values for SHARE_APPLICATION_KEY */
								 				public static final String SHARE_APPLICATION_WEBBLENDER = "share.application.webblender";
								 				public static final String SHARE_APPLICATION_SHARE = "share.application.share";
	/** Stored as a Boolean */					public static final String SOUND_PLAY_ON_OPEN_KEY = "image.soundplay";
	

	//
	//
	//
	// ================================ INITIALIZATION CONFIGURATION SECTION =======================================
	

	protected static boolean isHomeEdition = false;
	
	/**
	 * Resolved from the classpath relative to another class's package, so the path starts at that
	 * package; getResource yields null if the file is absent.
	 */
	protected static URL aboutBoxImageURL = Tech4Learning.class.getResource("ib/pixie/resources/pixieAbout.png");
	public static URL getAboutBoxImageURL() { return aboutBoxImageURL; }
	
	/**
	 * Holds the same two letters that main passes literally to Application.setApplication.
	 */
	protected static String applicationInitials = "PX";
	public static String getApplicationInitials() { return applicationInitials; }
	
	protected static URL appFrameIconURL = Tech4Learning.class.getResource("ib/pixie/resources/pixieFrame.png");
	public static URL getAppFrameIconURL() { return appFrameIconURL; }
	

	//
	//
	//
	// ================================ MAIN IMAGE and BACKGROUND CONVENIENCE METHODS =======================================
	

	public static boolean containsMainImage(Object[] filterDirectives) {
		// Every element is checked, and isMainImage rejects null elements, non-VisualMember
		// entries and members whose parent is not a VisualCanvas; a null array itself throws.
		for( int i = 0; i < filterDirectives.length; i++ ) {
			if( isMainImage(filterDirectives[i]) )
				return true;
		}
		return false;
	}

	// returns the first main image found
	public static VisualImage getMainImage(Object[] filterDirectives) {
		// Unlike containsMainImage, the match is passed through validateMainImage, which may move
		// it to the origin and reset its stored values.
		for( int i = 0; i < filterDirectives.length; i++ ) {
			if( isMainImage(filterDirectives[i]) )
				return validateMainImage( (VisualImage) filterDirectives[i] );
		}
		return null;
	}

	/**
	 * Background matching does not require a canvas parent, and the match is returned without
	 * validation; the cast assumes any member flagged as background is a VisualImage.
	 */
	public static VisualImage getBackgroundImage(Object[] filterDirectives) {
		for( int i = 0; i < filterDirectives.length; i++ ) {
			if( isBackgroundImage(filterDirectives[i]) )
				return (VisualImage) filterDirectives[i];
		}
		return null;
	}

	
	/**
	 * Creates a canvas the size of the given image, marking the image as the
	 * painting layer (main image) of the canvas.
	 */
	public static VisualCanvas createCanvas( VisualImage paintingLayer ) {
		// The canvas takes the image's width and height on a white background, and because the
		// image is flagged, getMainImage(VisualCanvas) later finds it in its first pass rather
		// than by the geometry test.
		VisualCanvas canvas = new VisualCanvas(Color.white, paintingLayer.getWidth(), paintingLayer.getHeight());
		paintingLayer.setValue(MAIN_IMAGE_KEY, Boolean.TRUE);
		canvas.add(paintingLayer);
		return canvas;
	}
	
	/**
	 *	The main image is the paintable bitmap image that the user sees when selecting the "Draw" tool.
	 *  It is the full size of the canvas. If it does not yet exist, it will be created.
	 *  Returns null if the canvas is null.
	 *  If the first item on the canvas is not a suitable image, a new image the size of the canvas will be created.
	 * @return the bitmap image that is the full size of the canvas and contains the main painting.
	 */
	public static VisualImage getMainImage(VisualCanvas canvas) {
		// A null canvas returns null before any call is made on it.
		if(canvas == null)
			return null;
		
		// Both calls run before any child is inspected, so the scans below see the canvas after
		// they finish; neither return value is used here.
		VisualTextBox.getNameTextBox(canvas, true);
		canvas.loadFully(null);
		
		// if there is a main image anywhere on the thing, return it
		for(int i=0; i<canvas.getChildCount(); i++) {
			// First pass: a flagged child wins wherever it sits in the child order and is
			// validated, which moves it to 0,0 if it has drifted.
			if( isMainImage(canvas.getChildAt(i)) )
				return validateMainImage( (VisualImage) canvas.getChildAt(i) );
		}
		
		// if there are no main images, use the first child if it is an untransformed full-canvas image
		VisualImage vi = null;
		// The first child qualifies only if it is a VisualImage whose size and origin match the
		// canvas within 0.1, with an identity transform and no background flag; on a 640x480
		// canvas a 640x480 image at (0.05, 0) qualifies, while one at (1, 0) or one with a scale
		// transform does not.
		if(canvas.getChildCount() > 0) {
			// The cast assumes every child of a canvas is a VisualMember.
			VisualMember vm = (VisualMember) canvas.getChildAt(0);
			if( vm instanceof VisualImage ) {
				vi = (VisualImage) vm;
				if( Math.abs(vi.getWidth() - canvas.getWidth()) < 0.1 &&
					Math.abs(vi.getHeight() - canvas.getHeight()) < 0.1 &&
					Math.abs(vi.getBounds().getX()) < 0.1 &&
					Math.abs(vi.getBounds().getY()) < 0.1 &&
					vi.getTransform().isIdentity() && !Boolean.TRUE.equals(vi.getValue(BACKGROUND_IMAGE_KEY)) )
				{
					// the first child qualifies as the main image
				} else
					vi = null;
			}
		}
		if( vi == null ) {
			// insert a new main image directly above the background image, or at the bottom if there is none
			int bgImageIndex = -1;
			// Only the first background-flagged child counts; for example a background at index 2
			// gives insertion index 3, and no background gives index 0.
			for(int i=0; i<canvas.getChildCount(); i++) {
				VisualMember vm = (VisualMember) canvas.getChildAt(i);
				if( vm instanceof VisualImage && Boolean.TRUE.equals( vm.getValue(BACKGROUND_IMAGE_KEY) ) ) {
					bgImageIndex = i;
					break;
				}
			}
			
			// The new bitmap has an alpha channel and exactly the canvas's width and height.
			BufferedImage bi = ImageUtilities.createBufferedImage( canvas.getWidth(), canvas.getHeight(), BufferedImage.TYPE_INT_ARGB, true );
			vi = new VisualImage(bi);
			int insertionIndex = (bgImageIndex > -1)? bgImageIndex+1 : 0;
			canvas.insert(vi, insertionIndex, true);
		}
		// Name and flag are set on both a found and a new image, so a first child that qualified
		// only by geometry is flagged now and is found by the first pass next time.
		vi.setName("Painting Canvas");

		vi.setValue(MAIN_IMAGE_KEY, Boolean.TRUE);
		// validateMainImage treats the image as main only because it is already a canvas child at
		// this point, either found or just inserted.
		return validateMainImage(vi);
	}

	/**
	 * Returns the first direct child of the canvas marked as the background image,
	 * or null if there is none (or the canvas is null).
	 */
	public static VisualMember getBackgroundImage(VisualCanvas canvas) {
		if( canvas == null ) return null;
		for(int i=0; i<canvas.getChildCount(); i++) {
			// The test does not check the parent, but every child scanned here has the canvas as
			// its parent anyway.
			if( isBackgroundImage(canvas.getChildAt(i)) )
				return (VisualMember) canvas.getChildAt(i);
		}
		return null;
	}
	
	/**
	 * @param obj the object to check
	 * @return true if it is a direct child of a canvas marked as the main image
	 */
	public static boolean isMainImage(Object obj) {
		if(obj == null) return false;
		if( obj instanceof VisualMember ) {
			// A flagged member that is detached or nested inside a group is never the main image,
			// which also makes validateMainImage leave it untouched.
			if( !(((VisualMember) obj).getParent() instanceof VisualCanvas) ) return false;
			obj = ((VisualMember) obj).getValue(MAIN_IMAGE_KEY); 
			if(obj == null) return false;
			// Only the value Boolean.TRUE counts; Boolean.FALSE or any other stored object gives
			// false.
			return obj.equals(Boolean.TRUE);
		}
		return false;
	}
	
	public static boolean isMainImage(Object[] filterDirectives) {
		// True only for a one-element array; two directives that include the main image give false
		// here, unlike containsMainImage.
		if( filterDirectives.length == 1 && isMainImage( filterDirectives[0] ) )
			return true;
		return false;
	}
	
	/**
	 * Returns the image unchanged when it is not a flagged canvas child; otherwise it is
	 * normalized in place and the same object is returned.
	 */
	private static VisualImage validateMainImage(VisualImage vi) {
		if( !isMainImage(vi) )
			return vi;
		Rectangle2D bounds = vi.getBounds();
		// the main image must be located at 0, 0
		if( bounds.getX() != 0.0 || bounds.getY() != 0.0 ) {
			// while debugging, offsets beyond rounding error are treated as an error
			if( (Math.abs( bounds.getX() ) > 0.001 || Math.abs( bounds.getY() ) > 0.001) && Debugger.isDebugging() )
				throw new IllegalStateException();
			// Translating by the negated offset moves the top-left corner to 0,0; for example
			// bounds at (3, -2) are moved by (-3, 2). Outside debugging this applies to any
			// offset, and while debugging it applies only to drift of 0.001 or less.
			vi.translate(-bounds.getX(), -bounds.getY());
		}
		
		// These two string-keyed values are set to null before the main flag is reasserted, so
		// every validated main image ends with both cleared.
		vi.setValue("encodeImageAsJPEG", null);
		vi.setValue("originalFileName", null);
		vi.setValue(MAIN_IMAGE_KEY, Boolean.TRUE);
		return vi;
	}
	
	/**
	 * Same Boolean.TRUE test as isMainImage but without the parent check, so a detached member
	 * flagged as background still counts.
	 */
	public static boolean isBackgroundImage(Object obj) {
		if(obj == null)
			return false;
		
		if( obj instanceof VisualMember ) {
			obj = ((VisualMember) obj).getValue(BACKGROUND_IMAGE_KEY);
			if(obj == null)
				return false;
			return obj.equals(Boolean.TRUE);
		}
		return false;
	}
	
	
	//
	//
	// ================================ PIXIE CONSTRUCTOR =======================================
	//
	//
	

	public Pixie(File[] files) {
		// Converts the files to string arguments and delegates, so launches from files and from
		// strings share one path.
		this( createStringArguments(files) );
	}

	public Pixie(String[] args) {
		// The one-argument form always shows immediately.
		this(args, true);
	}
	
	/**
	 * Queued on the event thread by doPostInitTasks: it calls waitForFirstInstance, then shows the
	 * runtime instance's frame, then disposes the splash created in initializeSplashAndAbout.
	 */
	static Runnable showWindow = new Runnable() {
		public void run() { 
			Pixie.waitForFirstInstance();
			Pixie.showFrame( ((Application) Application.runtimeInstance).frame );
			splash.dispose();
		}
	};

	
	public Pixie(String[] args, boolean showImmediately) {
		// All construction work is done by initialize with the given arguments and show flag.
		initialize(args, showImmediately);
	}
	
	/**
	 * Written only in makeFrame's finally block and read by the polling job that doPreInitTasks
	 * adds to the initializer queue.
	 */
	private static boolean frameMade = false;
	/**
	 * Static so that the static showWindow runnable can dispose it after the frame is shown.
	 */
	private static SplashScreen splash;
	
	@Override
	protected void makeFrame() {
		// A failure is printed and swallowed, leaving frame unset, so startup continues.
		try {
			this.frame = new PixieFrame(null);
		} catch(Throwable t) {
			t.printStackTrace();
			return;
		} finally {
			// frameMade is set in finally, so it is true even when PixieFrame throws. This lets
			// the initializer job of doPreInitTasks stop polling; frame stays null in that case.
			frameMade = true;
		}
	}
	
	/**
	 * Timing helper whose report prints the name, a label and the milliseconds since start, then
	 * restarts the clock, so each figure is the time since the previous report; it prints only
	 * when isDebuggingTime is set, which doPreInitTasks copies from the debugger state.
	 */
	protected static class DebugHelper {	
		/**
		 * pixieStart marks launch and is never reset, giving totals; start is reset by each report
		 * and by doPreInitTasks.
		 */
		long pixieStart = -1;
		long start = -1;
		String name = "";
		boolean isDebuggingTime = false;
		
		protected DebugHelper(String name) {
			this.name = name; 
		}
		
		void report(String info) {
			if(isDebuggingTime) {
				// For example, start at 1000 and a current time of 1250 with label "session:"
				// prints "Pixie session: 250".
				System.out.println(name + " " + info + " " + (System.currentTimeMillis()-start));
				start = System.currentTimeMillis();
			}
		}
	}

	/**
	 * Bundles the values that vary between launches of this startup path: arguments, concrete
	 * class, splash look and about-dialog layout; its private fields are read directly by the
	 * enclosing class's static methods.
	 */
	protected static class SpecificPixieParameters {
		private DebugHelper debugHelper;
		private String[] args;
		private Class<? extends Pixie> specificPixieClass;
		private Color splashScreenTextColor;
		private float splashScreenTextAlignment;
		private Color splashScreenBackgroundColor;
		private URL splashScreenURL;
		private int splashScreenWidth;
		private int splashScreenHeight;
		private GridBagConstraints splashScreenTextGBC;
		private GridBagConstraints splashScreenLinkGBC;
		private boolean splashScreenCenterLoadingText;

		protected SpecificPixieParameters(DebugHelper debugHelper, String[] args, Class<? extends Pixie> specificPixieClass, Color splashScreenTextColor, float splashScreenTextAlignment,
				Color splashScreenBackgroundColor, URL splashScreenURL, int splashScreenWidth, int splashScreenHeight,
				GridBagConstraints splashScreenTextGBC, GridBagConstraints splashScreenLinkGBC, boolean splashScreenCenterLoadingText ) {
			this.debugHelper = debugHelper;
			this.args = args;
			this.specificPixieClass = specificPixieClass;
			this.splashScreenTextColor = splashScreenTextColor;
			this.splashScreenTextAlignment = splashScreenTextAlignment;
			this.splashScreenBackgroundColor = splashScreenBackgroundColor;
			this.splashScreenURL = splashScreenURL;
			this.splashScreenWidth = splashScreenWidth;
			this.splashScreenHeight = splashScreenHeight;
			this.splashScreenTextGBC = splashScreenTextGBC;
			this.splashScreenLinkGBC = splashScreenLinkGBC;
			this.splashScreenCenterLoadingText = splashScreenCenterLoadingText;
		}
	}

	/**
	 * The steps run in a fixed order: debugger and session first, then the single-JVM check, then
	 * look and feel and registration, then the splash, then subsystem setup with splash messages
	 * that need the splash to exist.
	 */
	protected static void doPreInitTasks( SpecificPixieParameters pixieParameters ) {
		// Recorded first so that the totals printed later cover all of startup.
		pixieParameters.debugHelper.pixieStart = System.currentTimeMillis();
		initializeDebugger(pixieParameters.args);
		// A relaxed 20-second ping interval covers startup; doPostInitTasks lowers it to 2 seconds once
		// loading is done.
		ThreadSafetyMonitor.setStaticEDTPingInterval(20000);
		// Timing output is enabled only after initializeDebugger has processed the arguments.
		pixieParameters.debugHelper.isDebuggingTime = Debugger.isDebugging();
		pixieParameters.debugHelper.start = System.currentTimeMillis();
		SessionManager.initialize(getApplicationName(), getApplicationVersion(), true);
		pixieParameters.debugHelper.report("session:");
		// quit if another running JVM takes over these arguments
		if( !JVMConsolidator.initialize(pixieParameters.specificPixieClass, pixieParameters.args) ) {
			System.out.println("Deferred to an existing JVM.  Shutting down...");
			System.exit(0);
			return;
		}
		pixieParameters.debugHelper.report("JVMConsol:");
		System.out.println("Loading splash after: " + (System.currentTimeMillis()-pixieParameters.debugHelper.pixieStart) + "ms");
		setLookAndFeel();
		checkProfiler();
		// This can show the registration dialog before the splash is created.
		checkRegistration();

		// These static appearance fields are assigned before the splash and the frame are built.
		lightPanel = ImageBlender.LIGHT_BLUE;
		inspectorBackground = null;
		inspectorLabelBackground = new Color(0xB0C7E6);
		workspaceBackground = new Color(0x9AB8DE);
		// Restarting the clock here makes the next report measure only the splash step.
		pixieParameters.debugHelper.start = System.currentTimeMillis();

		initializeSplashAndAbout( pixieParameters );

		SVGImageToolkit.RASTERIZE_OK = true;

		ImageUtilities.initialize();
		pixieParameters.debugHelper.report("image utils:");

		checkOSRequirements(1.5f, OSTricks.OperatingSystem.MAC_10_4, OSTricks.OperatingSystem.WIN_XP, Application.getApplicationName() );
		checkCPURequirements( new int[] { 512, 700 }, new int[] { 512, 700 }, Application.getApplicationName(), false);
		checkScreenRequirements( null, new Dimension( 800, 600 ), Application.getApplicationName(), false, true, true );
		// If the file manager cannot start, an error dialog is shown and the JVM exits with status
		// 1, so no later step runs.
		if( !FileManager.initialize( Application.getApplicationName() ) ) {
			ErrorDialog.show(null, Strings.Get("FileManagerStartupError", Application.getApplicationName()), false, true, true);
			System.exit(1);
		}

		// keep the initializer busy until the main frame has been made
		JobManager.initializer.addJob( new Job() {
			@Override
			public void run() {
				while( !frameMade ) {
					try { Thread.sleep(500); } catch(InterruptedException ie ) { Thread.yield(); }
				}
			}
			
			@Override
			public int getPriority() {
				return 100;
			}
		});
		
		// Raises the thumbnail limit to at least 170 and never lowers a larger value.
		if( VisualCanvasThumbnail.MAX_THUMBNAIL_DIMENSION < 170 )
			VisualCanvasThumbnail.MAX_THUMBNAIL_DIMENSION = 170;
		// Registers the concrete class so that documents opened through the document manager reach
		// it.
		OpenDocumentManager.addDocumentOpener( PixieRegistrar.global, pixieParameters.specificPixieClass);
		pixieParameters.debugHelper.report("OpenDocumentManager:");

		VisualTransformHandles.SHOW_UNCLIPPED_SPACE = false;
		// Defaults to true when the roaming preference is missing.
		VisualTransformHandles.CONSTRAIN_HANDLES = PreferenceManager.roaming.getBoolean("scalingHandles.constrainToPage", true);
		pixieParameters.debugHelper.report("VisualTransformHandler:");
		VisualImage.RESIZE_IMAGES_FOR_SELECTION = false;
		pixieParameters.debugHelper.report("VisualImage:");
		TranslateAction.ROUND_IMAGE_TRANSLATIONS = true;
		pixieParameters.debugHelper.report("TranslateAction:");
		
		// the maximum image size is square, at least 2048, and covers the preferred maximum and default sizes
		int maxImageWidth = Math.max( PreferenceManager.roaming.getInt("pixie.maxImageWidth", -1), Math.max(PreferenceManager.roaming.getInt("pixie.defaultWidth", -1), 2048) );
		int maxImageHeight = Math.max( PreferenceManager.roaming.getInt("pixie.maxImageHeight", -1), Math.max(PreferenceManager.roaming.getInt("pixie.defaultHeight", -1), 2048) );
		int max = Math.max(maxImageWidth, maxImageHeight);
		ImageUtilities.maximumSize = new Dimension(max, max);
		pixieParameters.debugHelper.report("UI:");

		// Each splash message is set just before the subsystem it names starts, so a slow step
		// stays visible on the splash.
		SplashScreen.setDisplayText( Strings.Get("Pixie.InitializingIO") );
		pixieParameters.debugHelper.report("setdisplaytext:");
		MiscIO.initialize();
		pixieParameters.debugHelper.report("io:");
		
		SplashScreen.setDisplayText( Strings.Get("Pixie.InitializingAudio") );
		AudioUtilities.initialize();
		// The readable extensions are set after AudioUtilities.initialize has run.
		AudioUtilities.setReadableTypes( new String[] { "wav", "wave", "aif", "aiff", "mp3", "aac", "m4a", "m4p", "mp4" } );
		pixieParameters.debugHelper.report("audio:");
		
		Patterns.initialize();
		MemoryMonitor.initialize();
		pixieParameters.debugHelper.report("patterns/mem:");

		SplashScreen.setDisplayText( Strings.Get("Pixie.InitializingSpellCheck") );
		// Assigned before SpellCheck.initialize so that the default is already in place when it
		// runs.
		SpellCheck.INLINE_SPELLCHECK_DEFAULT_ENABLED = false;
		SpellCheck.initialize();
		pixieParameters.debugHelper.report("spelling:");
		GroupPolicy.profile();
		// Environment profiling runs only when the roaming preference is true; it defaults to
		// false.
		if( PreferenceManager.roaming.getBoolean("profileEnvironment", false) )
			Application.profileEnvironment();
		// use medium quality for recorded audio by default
		SoundRecordingOption.DEFAULT_QUALITY = AudioUtilities.VALUE_QUALITY_MED;
		// Each optional media library is initialized only if its roaming preference (default true)
		// allows it and the library is available; the splash text changes only in that case.
		if( PreferenceManager.roaming.getBoolean("library.iphoto", true) && IPhotoUtilities.isIPhotoAvailable() ) {
			SplashScreen.setDisplayText( Strings.Get("splashMessageInitIPhoto") );
			IPhotoUtilities.initialize(true);
		}
		pixieParameters.debugHelper.report("IPhotoUtilities.initialize:");
		if( PreferenceManager.roaming.getBoolean("library.itunes", true) && ITunesUtilities.isITunesAvailable() ) {
			SplashScreen.setDisplayText( Strings.Get("splashMessageInitITunes") );
			ITunesUtilities.initialize(true);
		}
		pixieParameters.debugHelper.report("ITunesUtilities.initialize");
		// The custom text rules become the default unless the roaming preference turns them off.
		if( PreferenceManager.roaming.getBoolean("text.rules.active", true) ) {
			TextRules.setDefault( new PixieTextRules() );
		}
		updateDialogIcons();

		// Last splash message before main constructs the instance and its frame.
		SplashScreen.setDisplayText(Strings.Get("Pixie.BuildingMainWindow"));
	}

	/**
	 * Runs after the constructor in main. showWindow is only queued on the event thread, so the
	 * rest of this method runs while the frame is being shown.
	 */
	protected static void doPostInitTasks( SpecificPixieParameters pixieParameters ) {
		pixieParameters.debugHelper.report("constructed:");
		SwingUtilities.invokeLater( showWindow );
		// Sets the default font at 32 points, looking up one font family on Linux and another
		// elsewhere.
		if( OSTricks.usingLinux )
			FontUtilities.setDefaultFont( FontUtilities.findFont("Howie's_Funhouse").deriveFont(32.0f) );
		else
			FontUtilities.setDefaultFont( FontUtilities.findFont("Comic Sans MS").deriveFont(32.0f) );
		
		SplashScreen.setDisplayText("");
		// once the frame is visible and no message is showing, report any missing content folders
		Thread t = new Thread() {					
			@Override
			public void run() {
				while( ((Application) Application.runtimeInstance).frame == null 
						|| !((Application) Application.runtimeInstance).frame.isVisible() 
						|| MessageDialog.isMessageShowing() )
				{
					try {
						Thread.sleep(250);
					} catch(Exception e) { Thread.yield(); }
				}
				SwingUtilities.invokeLater( new Runnable() { public void run() {
					MiscFileDialog.showMissingFilesDialog(Application.getApplicationName(), new String[] {
							
					"Activities",
					"Cool Edges",
					"Clip Art",
					"Shapes",
					"Dictionaries",
					"Photos",
					
					});
				}});
			} 
		}; 
		t.start();

		// After this message the EDT ping interval drops to 2 seconds and animation is switched
		// off.
		SplashScreen.setDisplayText( Strings.Get("Pixie.FinishedLoading") );
		ThreadSafetyMonitor.setStaticEDTPingInterval(2000);
		VisualAnimationMember.ANIMATION_ENABLED = false;

		// Each registered filter receives a document node with its creator information and a
		// warning container; this one changes only transformable groups that carry a text-bubble
		// value.
		DocumentNodeFactory.addDeprecationFilter( new DeprecationFilter() {
			public void filter(DocumentNode m, String creator, String creatorVersion, WarningContainer warningContainer) {
				if( m instanceof VisualTransformableGroup && m.getValue("text.bubble.key") != null ) {
					// text bubbles should not be buttons
					if( ((VisualGroup) m).isButton() )
						((VisualTransformableGroup) m).setButton(false);
				}
			} } );
		// Adds the painting-layer repair filter, the same one that getPaintLayerDeprecationFilter
		// returns.
		DocumentNodeFactory.addDeprecationFilter( getPaintLayerDeprecationFilter() );

		if( pixieParameters.debugHelper.isDebuggingTime )
			System.out.println("Pixie complete: " + (System.currentTimeMillis()-pixieParameters.debugHelper.pixieStart));
	}

	/**
	 * A new filter object is built on each call; it acts only on VisualCanvas nodes and ignores
	 * their creator information.
	 */
	public static DeprecationFilter getPaintLayerDeprecationFilter() {
		return new DeprecationFilter() {
			public void filter(DocumentNode n, String creator, String creatorVersion, WarningContainer warning) {
				// repairs canvases where several children claim to be the main image and/or the background image,
				// so that at most one child ends up as the main image
				if( n instanceof VisualCanvas ) {
					VisualCanvas canvas = (VisualCanvas) n;
					
					
					// The counters record how many main and background roles have been seen or
					// assigned so far in child order, so the first claimant keeps its role and
					// later ones are demoted.
					int mainCtr = 0;
					int bkgndCtr = 0;
					int bothCtr = 0;
					String message = "";
					for(int i=0; i<canvas.getChildCount(); i++) {
						DocumentNode child = canvas.getChildAt(i);
						boolean isMain = Boolean.TRUE.equals( child.getValue(MAIN_IMAGE_KEY) );
						boolean isBackground = Boolean.TRUE.equals( child.getValue(BACKGROUND_IMAGE_KEY) );
						
						// For example, children flagged [main, main, main] end as child 0 main,
						// child 1 background and child 2 not main; a child flagged both becomes
						// main only if no main was seen yet.
						if( isMain && isBackground ) {
							bothCtr++;
							message += "Child " + i + " (id=" + child.getID() + ") of \"" + canvas.getName() + "\" is both main and background.\n";
							
							// assign main first, then background, then neither
							if( mainCtr == 0 ) {
								mainCtr++;
								message += "..child " + i + " (id=" + child.getID() + ") of \"" + canvas.getName() + "\" has been set to main.\n";
								child.setValue(MAIN_IMAGE_KEY, true);
								child.setValue(BACKGROUND_IMAGE_KEY, false);
							} else if( bkgndCtr == 0 ) {
								bkgndCtr++;
								message += "..child " + i + " (id=" + child.getID() + ") of \"" + canvas.getName() + "\" has been set to background.\n";
								child.setValue(MAIN_IMAGE_KEY, false);
								child.setValue(BACKGROUND_IMAGE_KEY, true);
							} else {
								message += "..child " + i + " (id=" + child.getID() + ") of \"" + canvas.getName() + "\" has been set to neither main nor background.\n";
								child.setValue(MAIN_IMAGE_KEY, false);
								child.setValue(BACKGROUND_IMAGE_KEY, false);
							}
						} else if( isMain ) {
							mainCtr++;
							message += "Child " + i + " (id=" + child.getID() + ") of \"" + canvas.getName() + "\" is main.\n";
						
							if( mainCtr > 1 ) {
								if( bkgndCtr == 0 ) {
									bkgndCtr++;
									message += "..child " + i + " (id=" + child.getID() + ") of \"" + canvas.getName() + "\" has been set to background.\n";
									child.setValue(MAIN_IMAGE_KEY, false);
									child.setValue(BACKGROUND_IMAGE_KEY, true);
								} else {
									message += "..child " + i + " (id=" + child.getID() + ") of \"" + canvas.getName() + "\" has been set to not main.\n";
									child.setValue(MAIN_IMAGE_KEY, false);
								}
							}
						} else if( isBackground ) {
							bkgndCtr++;
							message += "Child " + i + " (id=" + child.getID() + ") of \"" + canvas.getName() + "\" is background.\n";
							
							if( bkgndCtr > 1 ) {
								if( mainCtr == 0 ) {
									mainCtr++;
									message += "..child " + i + " (id=" + child.getID() + ") of \"" + canvas.getName() + "\" has been set to main.\n";
									child.setValue(MAIN_IMAGE_KEY, true);
									child.setValue(BACKGROUND_IMAGE_KEY, false);
								} else {
									message += "..child " + i + " (id=" + child.getID() + ") of \"" + canvas.getName() + "\" has been set to not background.\n";
									child.setValue(BACKGROUND_IMAGE_KEY, false);
								}
							}
						}
						
						// Once a second main has been counted, every later child has its main flag
						// written as false, whatever branch it took.
						if( mainCtr > 1 )
							child.setValue(MAIN_IMAGE_KEY, false);
					}
					
					// A single main plus a single background passes silently. Without a warning
					// container the full message goes to the error manager; with one, a single
					// warning with singular and plural keys is added instead. Either way the
					// detailed message is printed to standard error.
					if( bothCtr > 0 || mainCtr > 1 || bkgndCtr > 1 ) {
						if( warning == null ) { 
							TechnicalException e = new TechnicalException("There are corrupt painting layers that may require attention.\n" + message);
							ErrorManager.println(e);
						} else {	// add a warning that there are damaged layers
							warning.addWarning( new Warning("Pixie.damagedPaintLayers.singlePage", "Pixie.damagedPaintLayers.multiplePages", false) );
						}
						System.err.println("Pixie: painting/background layer problems detected:\n" + message);
					}
				}
			}
		};
	}

	/**
	 * Copies the splash and about-dialog settings from the bundle into Application's static
	 * fields; the splash created here stays in the static field that showWindow later disposes.
	 */
	private static void initializeSplashAndAbout( SpecificPixieParameters pixieParameters ) {
		Application.SPLASH_SCREEN_TEXT_COLOR = pixieParameters.splashScreenTextColor;

		splash = SplashScreen.createAndShowSplashScreen( pixieParameters.splashScreenURL, pixieParameters.splashScreenWidth, pixieParameters.splashScreenHeight, pixieParameters.splashScreenBackgroundColor );
		pixieParameters.debugHelper.report("Splash Shown:");
		System.out.println("Displayed splash after: " + (System.currentTimeMillis()-pixieParameters.debugHelper.pixieStart) + "ms");
		
		SplashScreen.setDisplayText( Strings.Get("Pixie.InitializingImageToolkits") );

		Application.ABOUT_DIALOG_BODY_TEXT_CONSTRAINTS = pixieParameters.splashScreenTextGBC;
		Application.ABOUT_DIALOG_BODY_TEXT_ALIGNMENT = pixieParameters.splashScreenTextAlignment;
		Application.ABOUT_DIALOG_LINK_CONSTRAINTS = pixieParameters.splashScreenLinkGBC;
		Application.SPLASH_SCREEN_CENTER_TEXT = pixieParameters.splashScreenCenterLoadingText;
	}
	
	
	//
	//
	//
	// ================================ PIXIE MAIN SECTION =======================================
	

	public static void main(String[] args) {
		// Identity and preference files are set up before doPreInitTasks reads any roaming
		// preference.
		Application.setApplication(APPLICATION_NAME, "PX", APPLICATION_NAME, APPLICATION_VERSION);
		
		PreferenceManager.initialize("Pixie 4 Prefs.pref", "sysclock.cfg");

		Sandbox.continuouslyCheckViolationsIfRequested();

		ClickEventEnabler.install();
		JFXMiddleMan.setIgnoreJFX(true);

		DebugHelper debugHelper = new DebugHelper(APPLICATION_NAME);

		// Both constraints anchor to the lower left of the about dialog grid: the body text in row
		// 0 fills horizontally and takes spare vertical space, while the link in row 1 sits below
		// it with no vertical weight.
		GridBagConstraints splashScreenTextGBC = new GridBagConstraints();
		splashScreenTextGBC.anchor = GridBagConstraints.SOUTHWEST;
		splashScreenTextGBC.fill = GridBagConstraints.HORIZONTAL;
		splashScreenTextGBC.gridx = 0;
		splashScreenTextGBC.gridy = 0;
		splashScreenTextGBC.weightx = 1.0;
		splashScreenTextGBC.weighty = 1.0;
		splashScreenTextGBC.insets = new Insets(3, 5, 5, 5);

		GridBagConstraints splashScreenLinkGBC = new GridBagConstraints();
		splashScreenLinkGBC.anchor = GridBagConstraints.SOUTHWEST;
		splashScreenLinkGBC.gridx = 0;
		splashScreenLinkGBC.gridy = 1;
		splashScreenLinkGBC.weighty = 0;
		splashScreenLinkGBC.weightx = 1.0;
		splashScreenLinkGBC.insets = new Insets(3, 5, 5, 5);

		// Black splash text, alignment 0, a 494x280 splash whose resource name comes from the
		// localized strings, and loading text that is not centered.
		SpecificPixieParameters pixieParameters = new SpecificPixieParameters(debugHelper, args, Pixie.class, Color.black, 0, new Color(0xffefbd), Pixie.class.getResource("resources/" + Strings.Get("Pixie.splashScreenImage")),
				494, 280, splashScreenTextGBC, splashScreenLinkGBC, false);
		// Pre-init, construction and post-init must run in this order; the polling job added in
		// pre-init ends only once construction has run makeFrame.
		doPreInitTasks( pixieParameters );

		new Pixie(args);
		doPostInitTasks( pixieParameters );
	}
			
	/**
	 * Returns the static flag, which stays false unless something assigns isHomeEdition.
	 */
	public static boolean isHE() { return isHomeEdition; }

	
	/**
	 * Scales a resource image to 48x48 and uses the same icon for both information and question
	 * dialogs.
	 */
	private static void updateDialogIcons() {
		BufferedImage img = Tech4Learning.getImage("ib/pixie/resources/regdialog.png");
		img = Scaling.scale(img, new Dimension(48, 48));
		
		Icon pixieIcon = new ImageIcon( img );
		MessageDialog.INFORMATION_ICON = pixieIcon;
		MessageDialog.QUESTION_ICON = pixieIcon;
	}

	public static boolean REGISTRATION_CHECKED = false;

	/**
	 * The dialog is shown only when no registration exists, and REGISTRATION_CHECKED is true after
	 * any call.
	 */
	public static void checkRegistration() {
		// prompt for registration only when not yet registered
		if( !PixieRegistrar.global.isRegistered() ) {
			PixieRegistrar.global.showDialog();
			REGISTRATION_CHECKED = true;
		}
		REGISTRATION_CHECKED = true;
	}
}
