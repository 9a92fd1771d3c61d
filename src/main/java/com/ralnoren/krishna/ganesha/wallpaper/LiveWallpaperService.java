/*
 * Runs an AndEngine live wallpaper that layers a background image, a generated colour gradient,
 * particle effects, a figure with a pulsing glow, a rotating halo, an optional frame and sun rays,
 * ordered by z-index. The engine calls three steps in order. onCreateEngineOptions measures the
 * display and builds the camera. onCreateResources reads every setting into fields and loads the
 * texture atlases through AtlasesLoad. onCreateScene then builds the scene entities through
 * LoadResources. Afterwards the preference listener compares each stored setting with its field
 * and rebuilds only what differs. Touch and particle-light rebuilds are deferred through static
 * flags to an update handler. Horizontal drags pan the camera, and a surface size change tears
 * down and rebuilds every scene entity.
 */
package com.ralnoren.krishna.ganesha.wallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.opengl.GLES20;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;

import org.andengine.engine.Engine.EngineLock;
import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.LinearGradientFillBitmapTextureAtlasSourceDecorator;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.shape.RectangleBitmapTextureAtlasSourceDecoratorShape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.util.GLState;
import org.andengine.ui.IGameInterface;

public class LiveWallpaperService extends BaseLiveWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener {
	
	/**
	 * Name of the SharedPreferences file that onCreateResources opens and the listener watches;
	 * both read the same keys from it.
	 */
	public final String SHARED_PREFS_NAME = "cityLiveWallpaper";
	/**
	 * Static, so one handle is shared by every instance of the service; it is assigned in
	 * onCreateResources.
	 */
	private static SharedPreferences mPrefs = null;
	/**
	 * Created in onCreateEngineOptions. _onTouch and smoothMoveSprites move its centre
	 * horizontally, and onSurfaceChanged resets it to the screen middle.
	 */
	private SmoothCamera mCamera ;
	private Scene mScene;
	/**
	 * Attached to the camera as its HUD and kept at 0,0 on every surface change.
	 */
	HUD  mhud = new HUD();
	

	/**
	 * Finger position at the last down or move event; each move measures its horizontal delta from
	 * this value.
	 */
	float mTouchX=0;
	float mTouchY=0;
	/**
	 * Holds a TouchShine while the touch setting is on and is null otherwise; _onTouch forwards
	 * positions to it only when it is non-null.
	 */
	Touch touchEffect;
	
	/**
	 * Selects the particle texture: 0 gives omGlow.png in a 45x45 atlas, 1 gives particle.png in a
	 * 32x32 atlas, and any other value gives bokeh2.png in a 29x29 atlas.
	 */
	int mParticleType = 0;
	/**
	 * Background gradient index. Values 0 to 15 pick the pair numbered one higher, so 3 picks
	 * from_color4/to_color4, and any other value falls back to pair 17.
	 */
	int mback = 0;
	 /**
	  * When true, a ParticleSmoke entity is attached to the scene.
	  */
	 boolean mFireOnOff=true;
	/**
	 * Set by the listener only after it rebuilds the tree sprites, and cleared by the smoke block
	 * in the same call.
	 */
	boolean isTreeChanged = false;
	/**
	 * Current gradient end colours handed to the gradient decorator with direction BOTTOM_TO_TOP;
	 * AtlasesLoad and the listener overwrite them from the numbered pairs below.
	 */
	int from = Color.rgb(50, 10, 50); 
	int to = Color.rgb(255, 50, 255);
	
	/**
	 * Seventeen from/to pairs chosen by mback: pair n is used when mback equals n-1, and pair 17
	 * is the fallback for any value outside 0 to 15.
	 */
	int from_color1 = Color.rgb(0x00, 0x00, 0x00); 
	int to_color1=Color.rgb(0x00, 0x00, 0x00); 
	int from_color2=Color.rgb(50, 50, 10) ;
	int to_color2=Color.rgb(255, 255, 60) ;
	int from_color3=Color.rgb(337, 100, 0) ;
	int to_color3=Color.rgb(0, 0, 0) ;
	int from_color4=Color.rgb(337, 100, 0) ;
	int to_color4=Color.rgb(38, 25, 105) ;
	int from_color5=Color.rgb(83, 51, 227) ;
	int to_color5=Color.rgb(0, 0, 0) ;
	int from_color6=Color.rgb(0x00, 0x00, 0x00); 
	int to_color6= Color.rgb( 255, 255, 0);
	int from_color7=Color.rgb( 0, 0, 0);
	int to_color7=Color.rgb( 255, 5, 130);
	int from_color8=Color.rgb( 0, 0, 255);
	int to_color8=Color.rgb( 255, 0, 255);
	int from_color9=Color.rgb( 128, 0, 128);
	int to_color9=Color.rgb( 0, 0, 0);
	int from_color10=Color.rgb(27, 27, 27);
	int to_color10=Color.rgb(0, 163, 155);
	int from_color11=Color.rgb(255, 8, 53);
	int to_color11=Color.rgb(0, 0, 0);
	int from_color12=Color.rgb(102, 102, 255);
	int to_color12=Color.rgb(102, 204, 0); 
	int from_color13=Color.rgb( 245,79,190);
	int to_color13=Color.rgb( 177,212,112);
	int from_color14=Color.rgb( 27, 36, 162);
	int to_color14=Color.rgb( 186,227, 187);
	int from_color15=Color.rgb( 0,0,0);
	int to_color15=Color.rgb(255,0,255);
	int from_color16=Color.rgb( 105,0,0);
	int to_color16=Color.rgb(0,0,0);
	int from_color17=Color.rgb(248, 141, 6);
	int to_color17= Color.rgb(247, 7, 64);

	
	/**
	 * "intensity" setting, default 50, passed as the first constructor argument of ParticleLight;
	 * a change flags the particle light for rebuild.
	 */
	int part_Q = 50;
	/**
	 * Figure choice. Values 0 to 10 each name an asset, and any other value, including the default
	 * 11, selects lakshmiji.png.
	 */
	int treeNoSelect = 0;
	/**
	 * Frame choice: 0 to 3 map to frame1.png to frame4.png, and any other value maps to
	 * frame5.png.
	 */
	int frameNoSelect = 0;
	ParticleLight particleLight;
	
	/**
	 * Set from display metrics at start and replaced by the surface size in onSurfaceChanged;
	 * every sprite position and size is derived from these two values.
	 */
	int screenWidth;
	int screenHeight;
	/**
	 * Color.rgb(255,255,255) is the int -1, the same value the prefs return when no colour is
	 * stored. Static, so the value is shared across instances.
	 */
	public static int pref_particle_color = Color.rgb(255,255,255);
	/**
	 * Set by the listener when the particle colour, intensity or type changes; the update handler
	 * rebuilds particleLight and then clears it.
	 */
	public static boolean m_pref_particle_color = false;
	public static int pref_touch_color = Color.rgb(255,255,255);
	/**
	 * Set by the listener when the touch colour or the touch toggle changes; the update handler
	 * rebuilds or removes touchEffect and then clears it.
	 */
	public static boolean m_pref_touch_color = false;
	/**
	 * Index parsed from the "fire_color" string setting and passed through to ParticleSmoke.
	 */
	public static int pref_fire_color = 0;
	boolean touch =false;
	/**
	 * Gates creation of the figure and glow sprites. This class only reads it, so it stays true,
	 * and sprite_tree exists whenever LoadResources has built the scene.
	 */
	boolean isTree=true;
	boolean mSunRayOnOff=true;
	ParticleSmoke particle_smoke;
	
	
	
	/**
	 * Each atlas holds a single region placed at 0,0. AtlasesLoad(true) unloads each atlas, clears
	 * its sources and sets the field to null.
	 */
	private BitmapTextureAtlas atlasGradient;
	private BitmapTextureAtlas atlasBackground;
	private BitmapTextureAtlas atlas_light1;
	private BitmapTextureAtlas atlasTouchShine;
	
	private BitmapTextureAtlas atlas_tree;
	private BitmapTextureAtlas atlas_tree_glow;
	private BitmapTextureAtlas atlasSunRays;
	/**
	 * Sun-ray entity with z-index 150, above everything else in the scene; it exists only while
	 * mSunRayOnOff is true.
	 */
	ParticleSunRays particleSunRays;
	ITextureRegion region_tree;
	ITextureRegion region_tree_glow;
	
	private BitmapTextureAtlas atlasFrame;
	ITextureRegion regionFrame;
	Sprite spriteFrame;
	/**
	 * Frame toggle from "FrameOnOffPref"; when false, spriteFrame stays null.
	 */
	boolean isFrame = true;
	
	/**
	 * 800x800 atlas for glow.png, drawn by the rotating halo sprite.
	 */
	private BitmapTextureAtlas atlasRotateImage;
	ITextureRegion regionRotateImage;
	Sprite spriteRotateImage;
	
	
	Sprite spriteGradient ;
	Sprite spriteBackground;
	Sprite sprite_shinelight1;
	Sprite sprite_shinelight2;

	Sprite sprite_tree;
	Sprite sprite_tree_glow;
	

	/**
	 * Region generated from the gradient decorator into atlasGradient, not read from an asset
	 * file.
	 */
	TextureRegion backgroundGradientTextureRegion;

	ITextureRegion regionSunRay;
	ITextureRegion regionBackground;
	ITextureRegion regionTouchShine;
	ITextureRegion region_light1;
	



	/**
	 * 64x64 atlas holding splash1.png, used as the smoke particle texture.
	 */
	private BitmapTextureAtlas atlasSmoke;
	ITextureRegion region_smoke;
	/**
	 * Computed in LoadResources: 75% of each side in portrait, or half of each side with the two
	 * swapped when the width is not smaller than the height.
	 */
	float W = 0,H = 0;
	public LiveWallpaperService() {
	}

	
	/**
	 * First lifecycle step. It must measure the screen before building the camera, because the
	 * camera size, the camera centre and all later layout use screenWidth and screenHeight. The
	 * SmoothCamera caps centre movement at 70 px per second on each axis and zoom change at 5.
	 */
	@Override
	public EngineOptions onCreateEngineOptions() {
		getScreenWidthHeight();
					
		mCamera = new SmoothCamera(0, 0, screenWidth, screenHeight, 70f, 70f, 5f);
		// setCenterDirect jumps straight to the middle; setCenter would make the smooth camera
		// glide there from its start position.
		mCamera.setCenterDirect(screenWidth / 2, screenHeight / 2);
		mCamera.setResizeOnSurfaceSizeChanged(true);
		mCamera.setHUD(mhud); //This is where you add the HUD to the Camera
		mhud.setPosition(0, 0);	
		// Full-screen portrait with FillResolutionPolicy, so the camera's screenWidth x
		// screenHeight view is stretched to fill the whole surface.
		EngineOptions engineOptions = new EngineOptions(true,ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(), this.mCamera);
		// Dithering reduces visible banding when the 2x512 gradient texture is stretched across
		// the whole screen.
		engineOptions.getRenderOptions().setDithering(true);
				
	    return engineOptions;
	}

	/**
	 * Reads every setting into its field before any texture is built, so AtlasesLoad picks the
	 * stored choices. String settings go through Integer.parseInt, so a non-numeric stored value
	 * throws NumberFormatException out of this method.
	 */
	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)throws Exception {
		mPrefs = this.getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
		mPrefs.registerOnSharedPreferenceChangeListener(this);
		
		mback = Integer.parseInt(mPrefs.getString("backPref", "0"));
		part_Q = mPrefs.getInt("intensity", 50);
		// The key is spelled "paricle_color", and the listener reads the same spelling; both
		// places must change together.
		pref_particle_color = mPrefs.getInt("paricle_color",-1);
		mParticleType = Integer.parseInt(mPrefs.getString("ParticlePref", "0"));
		pref_touch_color = mPrefs.getInt("touch_color", -1);
		touch = mPrefs.getBoolean("TouchOnOffPref", true);
		
		// Default "11" falls into the last branch of the figure selection, so the default figure
		// is lakshmiji.png.
		treeNoSelect = Integer.parseInt(mPrefs.getString("treePref", "11"));
		frameNoSelect = Integer.parseInt(mPrefs.getString("framePref", "0"));
		isFrame = mPrefs.getBoolean("FrameOnOffPref", true);
		mFireOnOff = mPrefs.getBoolean("fireOnOffPref", true);
		pref_fire_color = Integer.parseInt(mPrefs.getString("fire_color", "0"));
		mSunRayOnOff = mPrefs.getBoolean("sunRayOnOffPref", true);
		
		// Every field was just read from these same prefs, so no comparison in the listener
		// differs and isTreeChanged is still false. The call rebuilds nothing here. The
		// listener's branches use atlases and the scene, and those are created later.
		onSharedPreferenceChanged(mPrefs,"");		
		
		
		  
		// Creates and loads every atlas according to the fields read above, so it has to run after
		// the reads.
		AtlasesLoad(false);
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	/**
	 * Maps the event into scene coordinates and forwards it to the touch effect. offsetX is how
	 * far the camera centre sits right of the screen middle: on a 1080 px screen with the centre
	 * at 810, offsetX is 270, and a touch at x 100 lands at 370. Only x is shifted, because the
	 * camera bounds hold the centre at half the screen height.
	 */
	public void _onTouch(MotionEvent event){
				if(event == null)
					return;
				float offsetX = mCamera.getCenterX() - (screenWidth/2);
				if(touchEffect!= null)
					touchEffect.touch(event.getX()+offsetX,event.getY());
				
				// A down event only records the start point; a drag is measured from the previous
				// position on each move.
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					mTouchX = event.getX();
					mTouchY = event.getY();
				}
				if (event.getAction() == MotionEvent.ACTION_MOVE){
					float curX = event.getX();
					float curY = event.getY();
					// Only the horizontal delta is used; vertical finger movement does not move
					// the camera.
					float dx = curX - mTouchX;
					mTouchX = curX;
					mTouchY = curY;
	
					// For dx/screenWidth*5: on a 1080 px wide screen a 216 px drag
					// gives 1.0. A finger moving left (negative dx) scrolls the camera to the
					// right.
					if(dx < 0){
						float offset = -dx/screenWidth*5;
						smoothMoveSprites(true,offset);
					}else{
						float offset = dx/screenWidth*5;
						smoothMoveSprites(false,offset);
					}
				}
				
				// Passed on to the base service after this class's own handling.
				super._onTouch(event);
		
	}
	/**
	 * Moves the camera target by a fixed quarter of the screen width, whatever the size of the
	 * offset above the threshold. Offsets under 0.1 are ignored: on a 1080 px screen a 20 px drag
	 * gives 0.093 and does nothing, while 22 px gives 0.102 and shifts the target by 1080/4 = 270
	 * px. setCenter on the SmoothCamera glides there at the capped speed.
	 */
	void smoothMoveSprites(boolean toRight,float offset){
		if(offset <0.1f)
			return;
		
		float cX  = mCamera.getCenterX();
		float cY = mCamera.getCenterY();			
		if(toRight){
			cX = cX + (screenWidth / 4);
		}else{
				cX = cX - (screenWidth /4 );
			}
		
			mCamera.setCenter(cX, cY);
			

		
	}
	/**
	 * Reads the default display's pixel size through the window service; onCreateEngineOptions
	 * calls it before the camera exists.
	 */
	void getScreenWidthHeight(){
		DisplayMetrics metrics = new DisplayMetrics();
		 WindowManager wm = (WindowManager) this.getSystemService(
                 Context.WINDOW_SERVICE);
		 wm.getDefaultDisplay().getMetrics(metrics);
		 screenWidth = metrics.widthPixels;
		 screenHeight = metrics.heightPixels;
		
	}
	
	/**
	 * Runs in one of two modes. With true, it detaches the sprites that draw from these atlases,
	 * then unloads them, clears their sources and sets them to null. With false, it chooses the
	 * gradient colours and creates and loads the atlases from the current fields. The asset base
	 * path is set first, so that names like "background.jpg" resolve under gfx/.
	 */
	void AtlasesLoad(boolean Isclear){
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		if(Isclear){
			// Sprites are detached before their atlases are unloaded, so the scene never draws
			// with a texture that is gone.
			if(sprite_tree != null){
				sprite_tree.detachSelf();
				sprite_tree = null;
			}
			if(sprite_tree_glow != null){
				sprite_tree_glow.detachSelf();
				sprite_tree_glow = null;			
			}
			if(particle_smoke != null){
				particle_smoke.detachSelf();
				particle_smoke = null;
			}
			if(spriteRotateImage != null){
				spriteRotateImage.detachSelf();
				spriteRotateImage = null;
			}
			
			if(particleSunRays != null){
				particleSunRays.detachSelf();
				particleSunRays = null;
			}
			if(spriteFrame != null){
				spriteFrame.detachSelf();
				spriteFrame = null;
			}
				// The sequence unload, clear sources, set to null drops the GPU texture and its
				// bitmap sources together; a later false pass builds fresh atlases.
				if(atlasSmoke!=null){
					atlasSmoke.unload();
					atlasSmoke.clearTextureAtlasSources();
					atlasSmoke = null;
				}
				if(atlasGradient!=null){
					atlasGradient.unload();
					atlasGradient.clearTextureAtlasSources();
					atlasGradient = null;
				}
				if(atlasBackground!=null){
					atlasBackground.unload();
					atlasBackground.clearTextureAtlasSources();
					atlasBackground = null;
				}
				if(atlas_light1!=null){
					atlas_light1.unload();
					atlas_light1.clearTextureAtlasSources();
					atlas_light1 = null;
				}
				
				
				if(atlas_tree!=null){
					atlas_tree.unload();
					atlas_tree.clearTextureAtlasSources();
					atlas_tree = null;
				}
				if(atlas_tree_glow!=null){
					atlas_tree_glow.unload();
					atlas_tree_glow.clearTextureAtlasSources();
					atlas_tree_glow = null;
				}
				
				
				if(atlasRotateImage!=null){
					atlasRotateImage.unload();
					atlasRotateImage.clearTextureAtlasSources();
					atlasRotateImage = null;
				}
				
				if(atlasSunRays!=null){
					atlasSunRays.unload();
					atlasSunRays.clearTextureAtlasSources();
					atlasSunRays = null;
				}
				if(atlasFrame!=null){
					atlasFrame.unload();
					atlasFrame.clearTextureAtlasSources();
					atlasFrame = null;
				}
					
		}else{
		
			
			// Same mapping as in the listener: mback 5 gives from_color6/to_color6, and 16 or any
			// negative value gives pair 17.
			if(mback==0){
				from=from_color1 ;
				to=to_color1 ;				
			}else if(mback==1){
				from=from_color2 ;
				to=to_color2 ;				
			}else if(mback==2){
				from=from_color3 ;
				to=to_color3 ;				
			}else if(mback==3){
				from=from_color4 ;
				to=to_color4 ;				
			}else if(mback==4){
				from=from_color5 ;
				to=to_color5 ;				
			}
			else if(mback==5){
					from=from_color6 ;
					to=to_color6 ;				
			}else if(mback==6){
					from=from_color7 ;
					to=to_color7 ;				
			}else if(mback==7){
					from=from_color8 ;
					to=to_color8 ;				
			}else if(mback==8){
					from=from_color9 ;
					to=to_color9 ;				
			}else if(mback==9){
					from=from_color10 ;
					to=to_color10 ;				
			}else if(mback==10){
					from=from_color11 ;
					to=to_color11 ;				
			}else if(mback==11){
					from=from_color12 ;
					to=to_color12 ;				
			}else if(mback==12){
					from=from_color13 ;
					to=to_color13 ;				
			}else if(mback==13){
					from=from_color14 ;
					to=to_color14 ;				
			}else if(mback==14){
					from=from_color15 ;
					to=to_color15 ;				
			}else if(mback==15){
					from=from_color16 ;
					to=to_color16 ;				
			}else{
					from=from_color17 ;
					to=to_color17 ;				
			}
			// Each atlas below gets its region placed at 0,0 before load(), so the upload includes
			// that region's pixels.
			atlasSmoke = new BitmapTextureAtlas(this.getTextureManager(),64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);		
			region_smoke = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSmoke, this,"splash1.png", 0, 0);
		    atlasSmoke.load();
		    
		    
			// The 1024x1024 background texture is later stretched to the full screen by
			// spriteBackground.
			atlasBackground = new BitmapTextureAtlas(this.getTextureManager(),1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasBackground, this, "background.jpg", 0, 0);
			atlasBackground.load();
			
			// Each particle asset gets an atlas matching its pixel size: 45, 32 or 29 square.
			if(mParticleType == 0){
				atlas_light1 = new BitmapTextureAtlas(this.getTextureManager(),45, 45, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				region_light1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_light1, this, "omGlow.png", 0, 0);
			}else if(mParticleType == 1){
				atlas_light1 = new BitmapTextureAtlas(this.getTextureManager(),32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				region_light1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_light1, this, "particle.png", 0, 0);
			}else{
				atlas_light1 = new BitmapTextureAtlas(this.getTextureManager(),29, 29, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				region_light1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_light1, this, "bokeh2.png", 0, 0);
			}
			
			atlas_light1.load();			
			
			// A 2x512 strip with NEAREST filtering. The gradient only needs to vary vertically,
			// and the sprite stretches it across the width.
			atlasGradient = new BitmapTextureAtlas(this.getTextureManager(),2, 512, TextureOptions.NEAREST);
			// The empty 2x512 source is the canvas; the rectangle shape makes the decorator fill
			// all of it with the from-to gradient.
			EmptyBitmapTextureAtlasSource bitmap = new EmptyBitmapTextureAtlasSource(2,512) ;
			LinearGradientFillBitmapTextureAtlasSourceDecorator gradientSource = new LinearGradientFillBitmapTextureAtlasSourceDecorator(bitmap, new RectangleBitmapTextureAtlasSourceDecoratorShape(),from,to,LinearGradientFillBitmapTextureAtlasSourceDecorator.LinearGradientDirection.BOTTOM_TO_TOP);
			// gradient texture from source
			backgroundGradientTextureRegion = TextureRegionFactory.createFromSource(atlasGradient, gradientSource,0, 0);
			atlasGradient.load();				 

			// Uses the same particle.png as particle type 1, but in its own atlas, so changing the
			// particle type never touches the touch texture.
			atlasTouchShine = new BitmapTextureAtlas(this.getTextureManager(),32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionTouchShine = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasTouchShine, this, "particle.png", 0, 0);
			atlasTouchShine.load();
			
			// Two 800x1200 atlases: one for the figure and one for its glow. Every figure choice
			// uses the same cross1_glow.png for the glow.
			atlas_tree = new BitmapTextureAtlas(this.getTextureManager(),800, 1200, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			atlas_tree_glow = new BitmapTextureAtlas(this.getTextureManager(),800, 1200, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			if(treeNoSelect == 0){
				region_tree = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree, this, "madurga1.png", 0, 0);	
				region_tree_glow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree_glow, this, "cross1_glow.png", 0, 0);
			}else if(treeNoSelect == 1){
				region_tree = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree, this, "madurga2.png", 0, 0);
				region_tree_glow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree_glow, this, "cross1_glow.png", 0, 0);
			}else if(treeNoSelect == 2){
				region_tree = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree, this, "hanumanji1.png", 0, 0);
				region_tree_glow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree_glow, this, "cross1_glow.png", 0, 0);
			}else if(treeNoSelect == 3){
				region_tree = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree, this, "om2.png", 0, 0);
				region_tree_glow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree_glow, this, "cross1_glow.png", 0, 0);
			}else if(treeNoSelect == 4){
				region_tree = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree, this, "om3.png", 0, 0);
				region_tree_glow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree_glow, this, "cross1_glow.png", 0, 0);
			}else if(treeNoSelect == 5){
				region_tree = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree, this, "ganesha3.png", 0, 0);
				region_tree_glow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree_glow, this, "cross1_glow.png", 0, 0);
			}else if(treeNoSelect == 6){
				region_tree = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree, this, "shri_krishna1.png", 0, 0);
				region_tree_glow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree_glow, this, "cross1_glow.png", 0, 0);
			}else if(treeNoSelect == 7){
				region_tree = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree, this, "om1.png", 0, 0);
				region_tree_glow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree_glow, this, "cross1_glow.png", 0, 0);
			}else if(treeNoSelect == 8){
				region_tree = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree, this, "shri_krishna2.png", 0, 0);
				region_tree_glow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree_glow, this, "cross1_glow.png", 0, 0);
			}else if(treeNoSelect == 9){
				region_tree = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree, this, "ganesha2.png", 0, 0);
				region_tree_glow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree_glow, this, "cross1_glow.png", 0, 0);
			}else if(treeNoSelect == 10){
				region_tree = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree, this, "hanumanji2.png", 0, 0);
				region_tree_glow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree_glow, this, "cross1_glow.png", 0, 0);
			}else{
				region_tree = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree, this, "lakshmiji.png", 0, 0);
				region_tree_glow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree_glow, this, "cross1_glow.png", 0, 0);
			}
			atlas_tree.load();
			atlas_tree_glow.load();
			
			// Frame assets share one 800x1200 atlas; frameNoSelect decides which image fills it.
			atlasFrame = new BitmapTextureAtlas(this.getTextureManager(),800, 1200, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			if(frameNoSelect == 0){
				regionFrame = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasFrame, this, "frame1.png", 0, 0);
				
			}else if(frameNoSelect == 1){
				regionFrame = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasFrame, this, "frame2.png", 0, 0);
				
			}else if(frameNoSelect == 2){
				regionFrame = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasFrame, this, "frame3.png", 0, 0);
				
			}else if(frameNoSelect == 3){
				regionFrame = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasFrame, this, "frame4.png", 0, 0);
				
			}else{
				regionFrame = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasFrame, this, "frame5.png", 0, 0);
				
			}
			atlasFrame.load();
			
			atlasRotateImage = new BitmapTextureAtlas(this.getTextureManager(),800, 800, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionRotateImage = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasRotateImage, this, "glow.png", 0, 0);
			
			atlasRotateImage.load();
			
			 // A 512x8 atlas for the thin sun_ray.png strip used by ParticleSunRays.
			 atlasSunRays = new BitmapTextureAtlas(this.getTextureManager(),512, 8, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionSunRay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSunRays, this, "sun_ray.png", 0, 0);
			atlasSunRays.load();
			
		}
	}
	
	/**
	 * With true, it detaches every scene entity and nulls its field. With false, it builds the
	 * entities on mScene from the loaded regions, so mScene and the atlases must already exist.
	 * Z-indices set the final draw order: background 0, particles 20, gradient 22, halo and smoke
	 * 25, glow 29, figure and frame 30, touch 55, sun rays 150.
	 */
	void LoadResources(boolean Isclear){
		if(Isclear){
			if (spriteGradient!= null){
				spriteGradient.detachSelf();
				spriteGradient = null;
			}
			if (sprite_shinelight1!= null){
				sprite_shinelight1.detachSelf();
				sprite_shinelight1 = null;
			}
			if (sprite_shinelight2!= null){
				sprite_shinelight2.detachSelf();
				sprite_shinelight2 = null;
			}
			
			if(spriteBackground != null){
				spriteBackground.detachSelf();
				spriteBackground = null;
			}
			
			if(touchEffect != null){
				touchEffect.detachSelf();
				touchEffect = null;
			}
			if(spriteRotateImage != null){
				spriteRotateImage.detachSelf();
				spriteRotateImage = null;
			}
			if(particleLight != null){
				particleLight.detachSelf();
				particleLight = null;
			}
			
			if(sprite_tree != null){
				sprite_tree.detachSelf();
				sprite_tree = null;
			}
			if(sprite_tree_glow != null){
				sprite_tree_glow.detachSelf();
				sprite_tree_glow = null;			
			}
			
			if(particle_smoke != null){
				particle_smoke.detachSelf();
				particle_smoke = null;
			}
			if(particleSunRays != null){
				particleSunRays.detachSelf();
				particleSunRays = null;
			}
			if(spriteFrame != null){
				spriteFrame.detachSelf();
				spriteFrame = null;
			}
		}else{
					
			

			// Portrait uses 75% of each side; otherwise half of each side with width and height
			// swapped.
			if(screenWidth<screenHeight){
				W = 0.75f * screenWidth;
				H = 0.75f * screenHeight;
			}else{
				W = 0.50f * screenHeight;
				H = 0.50f * screenWidth;
			}
			
			// The background covers the full screen with normal alpha blending at the lowest
			// z-index.
			spriteBackground = new Sprite(0,0,screenWidth,screenHeight,regionBackground, getVertexBufferObjectManager());
			spriteBackground.setZIndex(0);
			spriteBackground.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE_MINUS_SRC_ALPHA);
			mScene.attachChild(spriteBackground);
				
			spriteGradient = new Sprite(0,0,screenWidth,screenHeight,backgroundGradientTextureRegion, getVertexBufferObjectManager());
			spriteGradient.setZIndex(22);
			// Additive blending (SRC_ALPHA, ONE) makes the gradient tint everything beneath it
			// rather than cover it.
			spriteGradient.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE);
			mScene.attachChild(spriteGradient);
				
			
			mCamera.setBoundsEnabled(true);
			// The y minimum and maximum are both screenHeight/2, which holds the camera centre at
			// mid-height; x may range over the background's width.
			mCamera.setBounds(0,screenHeight/2, spriteBackground.getWidth(), screenHeight/2);
			
			
			// Particles use part_Q and cover the gradient's full width and height, which is the
			// full screen.
			particleLight = new ParticleLight(
					part_Q,
					0,
					spriteGradient.getWidth(),spriteGradient.getHeight(),
					
					region_light1,
					getVertexBufferObjectManager(),pref_particle_color
					);
			particleLight.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE);
			particleLight.setZIndex(20);
			mScene.attachChild(particleLight);
			
			
			
			// touchEffect stays null when touch is off, which _onTouch checks before forwarding.
			if(touch){
				touchEffect = new TouchShine(screenWidth,regionTouchShine, getVertexBufferObjectManager(),pref_touch_color);
				touchEffect.setZIndex(55);
				mScene.attachChild(touchEffect);
			}
			
			if(isTree){
				// The figure is 2/3 of the screen height wide and centred horizontally. On a
				// 1080x1920 screen that is 1280 px wide at x = 540 - 640 = -100, so it overhangs
				// each side by 100 px.
				sprite_tree = new Sprite(screenWidth/2 - (screenHeight * 0.666666f)/2,0, (screenHeight * 0.666666f),screenHeight,region_tree, getVertexBufferObjectManager());
				sprite_tree.setZIndex(30);
				sprite_tree.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE_MINUS_SRC_ALPHA);
				mScene.attachChild(sprite_tree);
						
				// The glow pulses by changing alpha 0.005 on every update, not scaled by
				// pSecondsElapsed. It takes 200 updates to fade in and 200 to fade out, about 3.3
				// s each way at 60 fps. It is drawn additively just beneath the figure.
				sprite_tree_glow = new Sprite(screenWidth/2 - (screenHeight * 0.666666f)/2,0, (screenHeight * 0.666666f),screenHeight,region_tree_glow, getVertexBufferObjectManager()) {
						boolean fadingIn = true;
						float alpha=0;
						@Override
						protected void onManagedUpdate(float pSecondsElapsed) {
							if(fadingIn){
								alpha += 0.005f;
								if(alpha>=1){
									alpha = 1;
									fadingIn = false;
								}
							}else{
								alpha -= 0.005f;
								if(alpha<=0){
									alpha = 0;
									fadingIn = true;
								}
							}
							setAlpha(alpha);
							
							super.onManagedUpdate(pSecondsElapsed);
						}
					};
				sprite_tree_glow.setZIndex(29);
				sprite_tree_glow.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE);
				mScene.attachChild(sprite_tree_glow);
			}
			// A square 0.8888 of the screen width, centred on the screen. On a 1080 px width it is
			// about 960 px, at x 60.
			spriteRotateImage = new Sprite(screenWidth/2 - (screenWidth * 0.8888f)/2,screenHeight/2 - (screenWidth * 0.8888f)/2, (screenWidth * 0.8888f),(screenWidth * 0.8888f),regionRotateImage, getVertexBufferObjectManager()) {
				float mRotateValue = 0.0f;
				@Override
				protected void onManagedUpdate(float pSecondsElapsed) {
					// Adds 0.2 degrees per update, tied to frame rate, so a full turn takes 1800
					// updates, about 30 s at 60 fps. It wraps to 0 at 360.
					mRotateValue = mRotateValue + 0.2f;
					if(mRotateValue >= 360.0f)
						mRotateValue = 0.0f;
					
					setRotation(mRotateValue);
					super.onManagedUpdate(pSecondsElapsed);
				}
				
				
			};
			spriteRotateImage.setZIndex(25);
			spriteRotateImage.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE_MINUS_SRC_ALPHA);
			mScene.attachChild(spriteRotateImage);
			
			if(mFireOnOff){
				
				// sprite_tree.getHeight() requires the figure sprite built above, which exists
				// because isTree is true.
				particle_smoke = new ParticleSmoke(
						true,
						spriteGradient.getWidth()*0.45f,
						screenHeight*0.5f,
						region_smoke,
						getVertexBufferObjectManager(),screenWidth,sprite_tree.getHeight(),pref_fire_color,screenHeight);
				particle_smoke.setZIndex(25);
				mScene.attachChild(particle_smoke);
			}
			
			if(mSunRayOnOff){			
				 // Sun rays span the gradient's size, the full screen, and sit on top of every
				 // other entity.
				 particleSunRays = new ParticleSunRays(spriteGradient.getWidth(),spriteGradient.getHeight(),regionSunRay,getVertexBufferObjectManager());
					particleSunRays.setZIndex(150);
					mScene.attachChild(particleSunRays);
			}
			if(isFrame){
				// The frame is a full-screen overlay with normal alpha blending at the figure's
				// z-index.
				spriteFrame = new Sprite(0,0,screenWidth,screenHeight,regionFrame, getVertexBufferObjectManager());
				spriteFrame.setZIndex(30);
				spriteFrame.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE_MINUS_SRC_ALPHA);			
				mScene.attachChild(spriteFrame);
				
			}
				
			
			// Children were attached in a different order from their z-indices; sorting applies
			// those indices to the draw order.
			mScene.sortChildren();
				
		
		
		}
		}
		/**
		 * Registers the deferred-rebuild handler first, then creates the scene and fills it
		 * through LoadResources before handing it to the engine. The handler runs on the update
		 * thread, so the entities it rebuilds are replaced between frames.
		 */
		public void onCreateScene(final IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {

	// rebuilds the touch and particle effects on the update thread once a preference change flagged them
	mEngine.registerUpdateHandler(new FPSLogger() {


		@Override
		public void onUpdate(final float pSecondsElapsed) {
			// Detaches any existing touch effect first; if touch is now off, it is left null.
			if(m_pref_touch_color){
				if(touchEffect != null){
					touchEffect.detachSelf();
					touchEffect = null;
				}
				if(touch){
					touchEffect = new TouchShine(screenWidth,regionTouchShine, getVertexBufferObjectManager(),pref_touch_color);
					touchEffect.setZIndex(55);
					mScene.attachChild(touchEffect);
					
				}
				mScene.sortChildren();
				// Clearing the flag after the rebuild makes each flagged change rebuild only once.
				m_pref_touch_color = false;
			}
			// particleLight is always recreated here, with the current part_Q, pref_particle_color
			// and region_light1. One path therefore covers colour, intensity and particle-type
			// changes.
			if(m_pref_particle_color){
				if(particleLight != null){
					particleLight.detachSelf();
					particleLight = null;
				}
				particleLight = new ParticleLight(
						part_Q,
						0,
						spriteGradient.getWidth(),spriteGradient.getHeight(),
						
						region_light1,
						getVertexBufferObjectManager(),pref_particle_color
						);
				particleLight.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE);
				particleLight.setZIndex(20);
				mScene.attachChild(particleLight);
				mScene.sortChildren();	
				m_pref_particle_color = false;
				
			}
		}

		// Nothing to reset; the handler's state lives entirely in the service's fields.
		@Override
		public void reset() {
		}
	});

	// The scene must exist before LoadResources, which attaches every entity to it.
	mScene = new Scene();
	 LoadResources(false);
		pOnCreateSceneCallback.onCreateSceneFinished(mScene);
	}
	
	
	/**
	 * Rebuilds the entities only when the size differs from the stored one: first a full teardown,
	 * then a rebuild at the new size. The atlases stay loaded, because only sprite geometry
	 * depends on the screen size. The camera surface and centre are reset on every call.
	 */
	@Override
	public void onSurfaceChanged(GLState pGLState, int pWidth, int pHeight) {
			if(screenWidth != pWidth || screenHeight != pHeight){
				screenWidth = pWidth;
				screenHeight = pHeight;
				 LoadResources(true);			
				 LoadResources(false);
			}	
		this.mCamera.setSurfaceSize(0, 0, pWidth, pHeight);
		// setCenter on the SmoothCamera targets the new middle rather than jumping to it.
		mCamera.setCenter(screenWidth / 2, screenHeight / 2);
		mhud.setPosition(0, 0);	
		super.onSurfaceChanged(pGLState, pWidth, pHeight);
	}


	/**
	 * The scene was already filled in onCreateScene, so population finishes immediately.
	 */
	@Override
	public void onPopulateScene(Scene pScene,IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public void onDestroy() {
		// mPrefs outlives this instance, so its listener goes with it.
		if(mPrefs != null)
			mPrefs.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}



	/**
	 * Ignores the key, re-reads every setting and compares each with its field, so any write to
	 * the file re-checks everything and unchanged values do nothing. Touch and particle-light
	 * changes only set static flags for the update handler. Gradient, particle texture, figure,
	 * frame, smoke and sun rays are rebuilt directly under the engine lock. A non-numeric string
	 * value throws NumberFormatException before the lock is taken.
	 */
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		
		int pref_bk_color = Integer.parseInt(prefs.getString("backPref", "0"));
		int pref_q = prefs.getInt("intensity", 50);
		int pref_PT = Integer.parseInt(prefs.getString("ParticlePref", "0"));
		int pref_p_color = prefs.getInt("paricle_color",-1);
		boolean t_on = prefs.getBoolean("TouchOnOffPref", true);
		int pref_t_color = prefs.getInt("touch_color", -1);
		int tree_No = Integer.parseInt(prefs.getString("treePref", "11"));
		int frame_No = Integer.parseInt(prefs.getString("framePref", "0"));
		boolean isFrameb= prefs.getBoolean("FrameOnOffPref", true);
		boolean fire_on_off = prefs.getBoolean("fireOnOffPref", true);
		int fire_color = Integer.parseInt(prefs.getString("fire_color", "0"));
		boolean sunray_on_off = prefs.getBoolean("sunRayOnOffPref", true);
		// The listener runs on the main thread: the engine lock keeps the update thread out while
		// the scene and the textures change below.
		final EngineLock engineLock = mEngine.getEngineLock();
		engineLock.lock();
		try {
		// Regenerates the gradient into the same atlas object; the colour mapping repeats the one
		// in AtlasesLoad.
		if(mback != pref_bk_color){
			mback =  pref_bk_color;
			
			// Clears the previous gradient source so the new one can take the same 0,0 spot in
			// atlasGradient.
			if(atlasGradient!= null){
				
				atlasGradient.clearTextureAtlasSources();
			}
			if(mback==0){
				from=from_color1 ;
				to=to_color1 ;				
			}else if(mback==1){
				from=from_color2 ;
				to=to_color2 ;				
			}else if(mback==2){
				from=from_color3 ;
				to=to_color3 ;				
			}else if(mback==3){
				from=from_color4 ;
				to=to_color4 ;				
			}else if(mback==4){
				from=from_color5 ;
				to=to_color5 ;				
			}
			else if(mback==5){
					from=from_color6 ;
					to=to_color6 ;				
			}else if(mback==6){
					from=from_color7 ;
					to=to_color7 ;				
			}else if(mback==7){
					from=from_color8 ;
					to=to_color8 ;				
			}else if(mback==8){
					from=from_color9 ;
					to=to_color9 ;				
			}else if(mback==9){
					from=from_color10 ;
					to=to_color10 ;				
			}else if(mback==10){
					from=from_color11 ;
					to=to_color11 ;				
			}else if(mback==11){
					from=from_color12 ;
					to=to_color12 ;				
			}else if(mback==12){
					from=from_color13 ;
					to=to_color13 ;				
			}else if(mback==13){
					from=from_color14 ;
					to=to_color14 ;				
			}else if(mback==14){
					from=from_color15 ;
					to=to_color15 ;				
			}else if(mback==15){
					from=from_color16 ;
					to=to_color16 ;				
			}else{
					from=from_color17 ;
					to=to_color17 ;				
			}
			EmptyBitmapTextureAtlasSource bitmap = new EmptyBitmapTextureAtlasSource(2,512) ;
			LinearGradientFillBitmapTextureAtlasSourceDecorator gradientSource = new LinearGradientFillBitmapTextureAtlasSourceDecorator(bitmap, new RectangleBitmapTextureAtlasSourceDecoratorShape(),from,to,LinearGradientFillBitmapTextureAtlasSourceDecorator.LinearGradientDirection.BOTTOM_TO_TOP);
			// gradient texture from source
			backgroundGradientTextureRegion = TextureRegionFactory.createFromSource(atlasGradient, gradientSource,0, 0);
			// Reloading re-uploads the atlas with the newly added gradient source.
			atlasGradient.load();
		}
		
		// Only records the colour and raises the flag; the update handler builds the new
		// ParticleLight.
		if(pref_particle_color != pref_p_color ){			
			pref_particle_color = pref_p_color; 
			m_pref_particle_color = true;
			
			
		}
		if(pref_touch_color != pref_t_color ){			
			pref_touch_color =pref_t_color; 
			m_pref_touch_color = true;
		}
		
		if(part_Q != pref_q){
			part_Q = pref_q;
			m_pref_particle_color = true;
		}
		// The particle atlas is fully unloaded and replaced, because each type needs a different
		// atlas size. The new region_light1 is then used by the handler's rebuild.
		if(mParticleType != pref_PT){
			mParticleType = pref_PT;
			
			if(atlas_light1!= null){
				atlas_light1.unload();
				atlas_light1.clearTextureAtlasSources();
				atlas_light1 = null;
			}
			
			if(mParticleType == 0){
				atlas_light1 = new BitmapTextureAtlas(this.getTextureManager(),45, 45, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				region_light1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_light1, this, "omGlow.png", 0, 0);
			}else if(mParticleType == 1){
				atlas_light1 = new BitmapTextureAtlas(this.getTextureManager(),32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				region_light1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_light1, this, "particle.png", 0, 0);
			}else{
				atlas_light1 = new BitmapTextureAtlas(this.getTextureManager(),29, 29, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				region_light1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_light1, this, "bokeh2.png", 0, 0);
			}
			atlas_light1.load();			
			
			
			m_pref_particle_color = true;
		}
		

		// Switching touch on or off reuses the touch flag; the handler adds or drops the effect
		// according to touch.
		if(touch != t_on){
			touch = t_on;
			m_pref_touch_color = true;
		}
		// The tree sprites are detached and rebuilt here directly, under the engine lock, not
		// through the update handler.
		if(treeNoSelect != tree_No){
			treeNoSelect = tree_No;
			// Clearing sources keeps the same atlas objects, so the new figure asset loads into
			// them at 0,0.
			if(atlas_tree!= null){
				
				atlas_tree.clearTextureAtlasSources();
			}
			if(atlas_tree_glow!= null){
				
				atlas_tree_glow.clearTextureAtlasSources();
			}
			if(sprite_tree != null){
				sprite_tree.detachSelf();
				sprite_tree = null;
			}
			if(sprite_tree_glow != null){
				sprite_tree_glow.detachSelf();
				sprite_tree_glow = null;			
			}
			
			if(isTree){
				
				if(treeNoSelect == 0){
					region_tree = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree, this, "madurga1.png", 0, 0);
					region_tree_glow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree_glow, this, "cross1_glow.png", 0, 0);
				}else if(treeNoSelect == 1){
					region_tree = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree, this, "madurga2.png", 0, 0);
					region_tree_glow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree_glow, this, "cross1_glow.png", 0, 0);
				}else if(treeNoSelect == 2){
					region_tree = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree, this, "hanumanji1.png", 0, 0);
					region_tree_glow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree_glow, this, "cross1_glow.png", 0, 0);
				}else if(treeNoSelect == 3){
					region_tree = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree, this, "om2.png", 0, 0);
					region_tree_glow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree_glow, this, "cross1_glow.png", 0, 0);
				}else if(treeNoSelect == 4){
					region_tree = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree, this, "om3.png", 0, 0);
					region_tree_glow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree_glow, this, "cross1_glow.png", 0, 0);
				}else if(treeNoSelect == 5){
					region_tree = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree, this, "ganesha3.png", 0, 0);
					region_tree_glow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree_glow, this, "cross1_glow.png", 0, 0);
				}else if(treeNoSelect == 6){
					region_tree = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree, this, "shri_krishna1.png", 0, 0);
					region_tree_glow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree_glow, this, "cross1_glow.png", 0, 0);
				}else if(treeNoSelect == 7){
					region_tree = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree, this, "om1.png", 0, 0);
					region_tree_glow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree_glow, this, "cross1_glow.png", 0, 0);
				}else if(treeNoSelect == 8){
					region_tree = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree, this, "shri_krishna2.png", 0, 0);
					region_tree_glow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree_glow, this, "cross1_glow.png", 0, 0);
				}else if(treeNoSelect == 9){
					region_tree = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree, this, "ganesha2.png", 0, 0);
					region_tree_glow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree_glow, this, "cross1_glow.png", 0, 0);
				}else if(treeNoSelect == 10){
					region_tree = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree, this, "hanumanji2.png", 0, 0);
					region_tree_glow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree_glow, this, "cross1_glow.png", 0, 0);
				}else{
					region_tree = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree, this, "lakshmiji.png", 0, 0);
					region_tree_glow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_tree_glow, this, "cross1_glow.png", 0, 0);
				}
				// Set before the later smoke block in this call reads it, so the smoke is rebuilt
				// against the new figure sprite.
				isTreeChanged = true;
				atlas_tree.load();
				atlas_tree_glow.load();
				// Same geometry as in LoadResources: 2/3 of the screen height wide, centred
				// horizontally.
				sprite_tree = new Sprite(screenWidth/2 - (screenHeight * 0.666666f)/2,0, (screenHeight * 0.666666f),screenHeight,region_tree, getVertexBufferObjectManager());
				sprite_tree.setZIndex(30);
				sprite_tree.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE_MINUS_SRC_ALPHA);
				mScene.attachChild(sprite_tree);
				
				
				sprite_tree_glow = new Sprite(screenWidth/2 - (screenHeight * 0.666666f)/2,0, (screenHeight * 0.666666f),screenHeight,region_tree_glow, getVertexBufferObjectManager()) {
					boolean fadingIn = true;
					float alpha=0;
					@Override
					protected void onManagedUpdate(float pSecondsElapsed) {
						if(fadingIn){
							alpha += 0.005f;
							if(alpha>=1){
								alpha = 1;
								fadingIn = false;
							}
						}else{
							alpha -= 0.005f;
							if(alpha<=0){
								alpha = 0;
								fadingIn = true;
							}
						}
						setAlpha(alpha);
						
						super.onManagedUpdate(pSecondsElapsed);
					}
					};
					sprite_tree_glow.setZIndex(29);
					sprite_tree_glow.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE);
					mScene.attachChild(sprite_tree_glow);
					mScene.sortChildren();
			}
			
		}
		
		// Runs on a frame change or a toggle. Switching off clears the atlas and removes the
		// sprite without loading anything; switching on loads the chosen frame and attaches a
		// fresh sprite.
		if(frameNoSelect != frame_No ||isFrame != isFrameb){
			isFrame =isFrameb;
			frameNoSelect = frame_No;
			if(atlasFrame!= null){
				
				atlasFrame.clearTextureAtlasSources();
			}
			
			if(spriteFrame != null){
				spriteFrame.detachSelf();
				spriteFrame = null;
				
			}
			
			if(isFrame){
				if(frameNoSelect == 0){
				regionFrame = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasFrame, this, "frame1.png", 0, 0);
				
				}else if(frameNoSelect == 1){
					regionFrame = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasFrame, this, "frame2.png", 0, 0);
					
				}else if(frameNoSelect == 2){
					regionFrame = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasFrame, this, "frame3.png", 0, 0);
					
				}else if(frameNoSelect == 3){
					regionFrame = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasFrame, this, "frame4.png", 0, 0);
					
				}else{
					regionFrame = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasFrame, this, "frame5.png", 0, 0);
					
				}
				atlasFrame.load();
				spriteFrame = new Sprite(0,0,screenWidth,screenHeight,regionFrame, getVertexBufferObjectManager());
				spriteFrame.setZIndex(30);
				spriteFrame.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE_MINUS_SRC_ALPHA);			
				mScene.attachChild(spriteFrame);
				
				mScene.sortChildren();
				
			}
		}
		
		// isTreeChanged is set only by a tree change above. It makes this block rebuild the smoke
		// even when the fire settings are unchanged, because ParticleSmoke takes its size from the
		// new sprite_tree height.
		if(mFireOnOff != fire_on_off||pref_fire_color != fire_color || isTreeChanged){
			mFireOnOff = fire_on_off;
			pref_fire_color = fire_color;
			if(particle_smoke!= null ){
				particle_smoke.detachSelf();
				particle_smoke = null;
			}
			// The smoke atlas is cleared and refilled with splash1.png on every fire change, even
			// when the fire is switched off.
			if(atlasSmoke!= null ){
				atlasSmoke.clearTextureAtlasSources();
			}
			
			region_smoke = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSmoke, this,"splash1.png", 0, 0);
		    atlasSmoke.load();
			if(mFireOnOff){
				// Same precondition as in LoadResources: spriteGradient and sprite_tree must
				// already exist, so this depends on LoadResources having run with the tree
				// attached.
				particle_smoke = new ParticleSmoke(
						true,
						spriteGradient.getWidth()*0.45f,
						screenHeight*0.5f,
						region_smoke,
						getVertexBufferObjectManager(),screenWidth,sprite_tree.getHeight(),pref_fire_color,screenHeight);
				particle_smoke.setZIndex(25);
				mScene.attachChild(particle_smoke);
				mScene.sortChildren();
				
			}
			// Cleared here so the next call rebuilds the smoke only on a real fire or figure
			// change.
			isTreeChanged = false;
		}
		// On a toggle, sun_ray.png is reloaded into the cleared atlas in both directions; the
		// entity is re-created only when the toggle is now on.
		if(mSunRayOnOff != sunray_on_off){
			mSunRayOnOff = sunray_on_off;
			if(atlasSunRays != null){
				atlasSunRays.clearTextureAtlasSources();
			}
			if(particleSunRays != null){
				particleSunRays.detachSelf();
				particleSunRays = null;
			}
			regionSunRay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSunRays, this, "sun_ray.png", 0, 0);
			atlasSunRays.load();
			if(mSunRayOnOff){
				 particleSunRays = new ParticleSunRays(spriteGradient.getWidth(),spriteGradient.getHeight(),regionSunRay,getVertexBufferObjectManager());
					particleSunRays.setZIndex(150);
					mScene.attachChild(particleSunRays);
					mScene.sortChildren();
			}
			
		}
		} finally {
			// Unlocking in finally releases the update thread even if a rebuild above throws.
			engineLock.unlock();
		}
	}

	

	
	

}
