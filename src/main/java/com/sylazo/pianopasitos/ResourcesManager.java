/*
 * Holds one shared set of game assets: texture regions cut from a single packed atlas, eight note
 * sounds and three fonts. It also holds the engine, activity, camera and vertex buffer manager
 * that those assets were made with. Callers reach it through getInstance(), which returns one
 * instance created eagerly when the class is initialised. prepareManager must run first, because
 * every loader reads the activity field; loadGameResources then fills the public fields with
 * graphics, then audio, then fonts, and scenes and sprites read those fields directly afterwards.
 * Load failures are logged rather than thrown, so loading returns normally even when the atlas
 * build or a sound file fails.
 */
package com.sylazo.pianopasitos;

import java.io.IOException;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

public class ResourcesManager
{
    //---------------------------------------------
	// CONSTANTS
    //---------------------------------------------
    
    private static final int FONT_BOUNDS = 256;
    /**
     * Width and height in pixels of the one atlas that loadGameGraphics packs every image into, so
     * all images together must fit in 4096 by 4096. FONT_BOUNDS plays the same role, at 256, for
     * each font's own atlas.
     */
    private static final int GAME_BOUNDS = 4096;
   
    //---------------------------------------------
    // VARIABLES
    //---------------------------------------------
    
    private static final ResourcesManager INSTANCE = new ResourcesManager();
    
    /**
     * These four references are filled by prepareManager and are public so that scenes can reuse
     * the same engine, camera and buffer manager. The activity also supplies the texture, sound
     * and font managers and the asset access that every loader below uses.
     */
    public Camera camera;
    public VertexBufferObjectManager vbom;
    public Engine engine;
    public Main activity;
    
    /**
     * Kept as a field so the atlas built in loadGameGraphics outlives that call; every non-font
     * texture region in this class points into it.
     */
    private BuildableBitmapTextureAtlas textureAtlas;
    
    //---------------------------------------------
    // TEXTURES & TEXTURE REGIONS
    //---------------------------------------------
    
    public ITextureRegion backgroundTR;
    public ITextureRegion tableroTR;
    
    /**
     * Tiled regions split one image into equal frames; the column count is given at load time, 2
     * for these mode images and 8 for the key images.
     */
    public ITiledTextureRegion estrellaTR;
    public ITiledTextureRegion notaTR;
    public ITiledTextureRegion numeroTR;
    
    public ITextureRegion playTR;
    public ITextureRegion stopTR;
    public ITextureRegion okTR;
    public ITextureRegion cancelTR;
    public ITextureRegion resetTR;
    public ITextureRegion continueTR;
    public ITextureRegion plusTR;
    
    public ITextureRegion cilindro1TR;
    public ITextureRegion cilindro2TR;
    public ITextureRegion cilindro3TR;
    public ITextureRegion cilindro4TR;
    
    /**
     * The E_, N_ and L_ groups each hold eight images in the same colour order, red through brown.
     * In the N_ group that order maps to the numbers 1 through 8, and in the L_ group to the note
     * images do through do_2.
     */
    public ITextureRegion E_rojaTR;
    public ITextureRegion E_naranjaTR;
    public ITextureRegion E_amarillaTR;
    public ITextureRegion E_verdeTR;
    public ITextureRegion E_azulTR;
    public ITextureRegion E_moradaTR;
    public ITextureRegion E_rosaTR;
    public ITextureRegion E_marronTR;
    
    public ITextureRegion N_rojaTR;
    public ITextureRegion N_naranjaTR;
    public ITextureRegion N_amarillaTR;
    public ITextureRegion N_verdeTR;
    public ITextureRegion N_azulTR;
    public ITextureRegion N_moradaTR;
    public ITextureRegion N_rosaTR;
    public ITextureRegion N_marronTR;
    
    public ITextureRegion L_rojaTR;
    public ITextureRegion L_naranjaTR;
    public ITextureRegion L_amarillaTR;
    public ITextureRegion L_verdeTR;
    public ITextureRegion L_azulTR;
    public ITextureRegion L_moradaTR;
    public ITextureRegion L_rosaTR;
    public ITextureRegion L_marronTR;
    
    public ITextureRegion goodPushTR;
    public ITextureRegion perfectPushTR;
    public ITextureRegion estelaTR;
    
    public ITextureRegion cumpleTR;
    public ITextureRegion arroroTR;
    public ITextureRegion corderitoTR;
    public ITextureRegion martinilloTR;
    public ITextureRegion christmasTR;
    public ITextureRegion susannaTR;
    public ITextureRegion numerosTR;
    public ITextureRegion vacaTR;
    public ITextureRegion abcTR;
    
    public ITiledTextureRegion estrellitaTR;
    public ITiledTextureRegion pollitosTR;
    public ITiledTextureRegion arroz_lecheTR;
    public ITiledTextureRegion elefanteTR;
    public ITiledTextureRegion pin_ponTR;
    
    public ITiledTextureRegion tecla_rojaTR;
    public ITiledTextureRegion tecla_naranjaTR;
    public ITiledTextureRegion tecla_amarillaTR;
    public ITiledTextureRegion tecla_verdeTR;
    public ITiledTextureRegion tecla_azulTR;
    public ITiledTextureRegion tecla_moradaTR;
    public ITiledTextureRegion tecla_rosaTR;
    public ITiledTextureRegion tecla_marronTR;

    
    //---------------------------------------------
    // AUDIO 
    //---------------------------------------------
    
    public Sound Do;
    /**
     * Eight note sounds, loaded in loadGameAudio from Do.wav through Do'.wav, in the same order as
     * the L_ note images.
     */
    public Sound Re;
    public Sound Mi;
    public Sound Fa;
    public Sound Sol;
    public Sound La;
    public Sound Si;
    public Sound Do2;

    //---------------------------------------------
    // FONTS
    //---------------------------------------------
    
    public Font yourFont;
    /**
     * All three fonts come from the same font file; yourFont is rendered at size 100, and the
     * other two at size 60 with different colours.
     */
    public Font yourFont2;
    public Font continueFont;
    
    //---------------------------------------------
    // CLASS LOGIC
    //---------------------------------------------
    
    public void loadGameResources()
    {
        // All three loaders read the activity field, so prepareManager must have run before this;
        // apart from that, graphics, audio and fonts do not depend on each other.
        loadGameGraphics();
        loadGameAudio();
        loadGameFonts();
    }

    private void loadGameGraphics() 
    {
    	// The base path is static state of the factory, so every asset name below resolves under
    	// gfx/ in the app's assets. The path also stays set for any later caller of the factory.
    	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");  
        
    	// A buildable atlas does not place images as they are added: createFromAsset only
    	// registers each source, and positions are assigned when build() runs below. Bilinear
    	// filtering with premultiplied alpha applies to every region in this atlas.
    	textureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), GAME_BOUNDS, GAME_BOUNDS, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	    
	    backgroundTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset (textureAtlas, activity, "bg_piano.jpg");
	    tableroTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset (textureAtlas, activity, "tablero/tablero_base.png");
	    
	    // Each mode image is split into 2 columns and 1 row, giving a region with two frames,
	    // index 0 and 1.
	    estrellaTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureAtlas, activity, "tablero/modos/modo_estrella.png",2,1);
	    notaTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureAtlas, activity, "tablero/modos/modo_nota.png",2,1);
	    numeroTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureAtlas, activity, "tablero/modos/modo_numero.png",2,1);
	    
	    // Each key image is split into 8 frames side by side, so valid tile indices run from 0 to
	    // 7.
	    tecla_rojaTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureAtlas, activity, "teclas/tecla_roja.png",8,1);
	    tecla_naranjaTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureAtlas, activity, "teclas/tecla_naranja.png",8,1);
	    tecla_amarillaTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureAtlas, activity, "teclas/tecla_amarilla.png",8,1);
	    tecla_verdeTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureAtlas, activity, "teclas/tecla_verde.png",8,1);
	    tecla_azulTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureAtlas, activity, "teclas/tecla_azul.png",8,1);
	    tecla_moradaTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureAtlas, activity, "teclas/tecla_morada.png",8,1);
	    tecla_rosaTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureAtlas, activity, "teclas/tecla_rosa.png",8,1);
	    tecla_marronTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureAtlas, activity, "teclas/tecla_marron.png",8,1);
	    
	    
	    // The song images are split the same way as the mode images, into two frames each.
	    estrellitaTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureAtlas, activity, "tablero/Canc/estrellita.png",2,1);
	    pollitosTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureAtlas, activity, "tablero/Canc/los_pollitos.png",2,1);
	    arroz_lecheTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureAtlas, activity, "tablero/Canc/arroz_con_leche.png",2,1);
	    elefanteTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureAtlas, activity, "tablero/Canc/el_elefante.png",2,1);
	    pin_ponTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureAtlas, activity, "tablero/Canc/pin_pon.png",2,1);
	    plusTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset (textureAtlas, activity, "tablero/Canc/boton plus3.png");
	    
	    cilindro1TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset (textureAtlas, activity, "tablero/cilindros/cilindro_1.png");
	    cilindro2TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset (textureAtlas, activity, "tablero/cilindros/cilindro_2.png");
	    cilindro3TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset (textureAtlas, activity, "tablero/cilindros/cilindro_3.png");
	    cilindro4TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset (textureAtlas, activity, "tablero/cilindros/cilindro_4.png");
	    
	    E_rojaTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset (textureAtlas, activity, "estrellas/estrella_roja.png");
        E_naranjaTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset (textureAtlas, activity, "estrellas/estrella_naranja.png");
        E_amarillaTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset (textureAtlas, activity, "estrellas/estrella_amarilla.png");
        E_verdeTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset (textureAtlas, activity, "estrellas/estrella_verde.png");
        E_azulTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset (textureAtlas, activity, "estrellas/estrella_azul.png");
        E_moradaTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset (textureAtlas, activity, "estrellas/estrella_morada.png");
        E_rosaTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset (textureAtlas, activity, "estrellas/estrella_rosada.png");
        E_marronTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset (textureAtlas, activity, "estrellas/estrella_marron.png");
        
        
        // Each number image sits in its own folder, numero 1 to numero 8, and the spaces in those
        // folder names are part of the asset path.
        N_rojaTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset (textureAtlas, activity, "numeros/numero 1/1_rojo.png");
        N_naranjaTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset (textureAtlas, activity, "numeros/numero 2/2_naranja.png");
        N_amarillaTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset (textureAtlas, activity, "numeros/numero 3/3_amarillo.png");
        N_verdeTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset (textureAtlas, activity, "numeros/numero 4/4_verde.png");
        N_azulTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset (textureAtlas, activity, "numeros/numero 5/5_azul.png");
        N_moradaTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset (textureAtlas, activity, "numeros/numero 6/6_morado.png");
        N_rosaTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset (textureAtlas, activity, "numeros/numero 7/7_rosado.png");
        N_marronTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset (textureAtlas, activity, "numeros/numero 8/8_marron.png");
        
        L_rojaTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset (textureAtlas, activity, "Notas/do.png");
        L_naranjaTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset (textureAtlas, activity, "Notas/re.png");
        L_amarillaTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset (textureAtlas, activity, "Notas/mi.png");
        L_verdeTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset (textureAtlas, activity, "Notas/fa.png");
        L_azulTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset (textureAtlas, activity, "Notas/sol.png");
        L_moradaTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset (textureAtlas, activity, "Notas/la.png");
        L_rosaTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset (textureAtlas, activity, "Notas/si.png");
        L_marronTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset (textureAtlas, activity, "Notas/do_2.png");

              
        goodPushTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset (textureAtlas, activity, "push_good.png");
        perfectPushTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset (textureAtlas, activity, "push_perfect.png");
        estelaTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset (textureAtlas, activity, "estela.png");
	    
	    playTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset (textureAtlas, activity, "boton_play.png");
        stopTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset (textureAtlas, activity, "boton_Stop.png");
        resetTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset (textureAtlas, activity, "reset.png");
        continueTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset (textureAtlas, activity, "continue.png");
        
	    okTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset (textureAtlas, activity, "ok.png");
        cancelTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset (textureAtlas, activity, "cancel.png");
	    

	    try 

	    {

	    // Packs every source registered above into the 4096 by 4096 atlas. The three builder
	    // arguments are border spacing, spacing between images and padding, here 0, 1 and 0
	    // pixels.
	    textureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));

	    // load() hands the built atlas to the texture manager for upload. It sits after build() in
	    // the same try block, so a failed build skips it.
	    textureAtlas.load();

	    } 

	    catch (ITextureAtlasBuilder.TextureAtlasBuilderException e)

	    {

	    // A build failure, such as images that do not fit in the atlas, is only logged, and
	    // loadGameResources goes on to audio and fonts.
	    Debug.e(e);

	    }
	    
        
    }
    
    
	private void loadGameAudio()  
    {  
        // Like the texture factory, the sound factory keeps a static base path, so the names below
        // are looked up under vfx/.
        SoundFactory.setAssetBasePath("vfx/");  

        try 

        {
            // All eight loads share one try block. An IOException on any file skips the loads
            // after it, which leaves those fields unassigned, while the earlier sounds stay
            // loaded.
            Do = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "Do.wav");
            Re = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "Re.wav");
            Mi = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "Mi.wav");
            Fa = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "Fa.wav");
            Sol = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "Sol.wav");
            La = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "La.wav");
            Si = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "Si.wav");
            // The upper do uses the asset name Do'.wav, apostrophe included.
            Do2 = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "Do'.wav");


        } 

        catch (IOException e) 

        {   

            // The exception is only printed, so the caller of loadGameResources gets no signal
            // about which sound failed.
            e.printStackTrace();  

        }  
    }  
    private void loadGameFonts()
    {
        // Font file names below resolve under fonts/ in the app's assets.
        FontFactory.setAssetBasePath("fonts/");
        // Each font gets its own 256 by 256 atlas, into which its glyphs are rendered.
        final ITexture font1Texture = new BitmapTextureAtlas(activity.getTextureManager(), FONT_BOUNDS, FONT_BOUNDS, 
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // The arguments after the file name are the glyph size (100), antialiasing on, and the
        // packed colour the glyphs are drawn in.
        yourFont = FontFactory.createFromAsset(activity.getFontManager(), font1Texture,
                activity.getAssets(), "LondrinaSolid-Regular.otf", 100, true, org.andengine.util.adt.color.Color.BLUE_ARGB_PACKED_INT);
        // load() loads the font's atlas through the font manager so the font is ready before any
        // text uses it.
        yourFont.load();
 
        final ITexture font2Texture = new BitmapTextureAtlas(activity.getTextureManager(), FONT_BOUNDS, FONT_BOUNDS, 
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Same file as yourFont, rendered at size 60.
        yourFont2 = FontFactory.createFromAsset(activity.getFontManager(), font2Texture,
                activity.getAssets(), "LondrinaSolid-Regular.otf", 60, true, org.andengine.util.adt.color.Color.BLUE_ARGB_PACKED_INT);
        yourFont2.load();
        
        final ITexture font3Texture = new BitmapTextureAtlas(activity.getTextureManager(), FONT_BOUNDS, FONT_BOUNDS, 
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Same size as yourFont2, but drawn with a white packed colour constant.
        continueFont = FontFactory.createFromAsset(activity.getFontManager(), font3Texture,
                activity.getAssets(), "LondrinaSolid-Regular.otf", 60, true, org.andengine.util.adt.color.Color.WHITE_ABGR_PACKED_INT);
        continueFont.load();
    }
    
    /**
     * @param engine
     * @param activity
     * @param camera
     * @param vbom
     * <br><br>
     * We use this method at beginning of game loading, to prepare Resources Manager properly,
     * setting all needed parameters, so we can latter access them from different classes (eg. scenes)
     */
    public static void prepareManager(Engine engine, Main activity, Camera camera, VertexBufferObjectManager vbom) 
    {
        // Each assignment goes through getInstance(), so this static method fills the one shared
        // instance; calling it again replaces all four references.
        getInstance().engine = engine;
        getInstance().activity = activity;
        getInstance().camera = camera;
        getInstance().vbom = vbom;
    }
    
    //---------------------------------------------
    // GETTERS AND SETTERS
    //---------------------------------------------
    
    public static ResourcesManager getInstance()
    {
        // INSTANCE exists once the class is initialised, so this never returns null, but its
        // fields stay null until prepareManager and loadGameResources have run.
        return INSTANCE;
    }
}
