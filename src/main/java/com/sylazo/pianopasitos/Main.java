/*
 * Runs a colored eight-key piano game on AndEngine: the player picks a display mode and a song,
 * and a Play thread spawns note sprites that fall toward the matching keys while an on-screen
 * percentage score grows. Touches arrive at onAreaTouched, which switches the mode and song tiles,
 * starts the song thread through start_play, and pauses, resumes or resets it through the Pause
 * and Continue dialog scenes. The song thread, the engine's update thread and the UI thread share
 * play, cancion, modo and the score, and the song thread leaves its loops once play no longer
 * points to it. A layer of Android views sits over the render surface: a banner shows during
 * pauses, and an interstitial shows after every third finished song.
 */
package com.sylazo.pianopasitos;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.modifier.IModifier;

/**
 * Activity and touch listener for every scene here. Its fields are filled in
 * onCreateEngineOptions, onCreateResources and onCreateScene, which the engine calls in that order
 * before the game runs.
 */
public class Main extends SimpleBaseGameActivity implements IOnAreaTouchListener {
    
    /**
     * Virtual resolution in scene units. FillResolutionPolicy stretches it to the screen, so every
     * position below is in this 1920 by 1080 space, with y growing upward from the bottom edge.
     */
    private static final int camera_width = 1920, camera_height = 1080;
    
    /**
     * Created in onCreateEngineOptions, handed to the resources manager and reused by both dialog
     * scenes.
     */
    private Camera camera;
    
    /**
     * Finished songs since the last interstitial. The song thread shows one when the count is 2
     * and then resets it to 0, so songs 3, 6, 9 and so on end with an ad.
     */
    private int AdCont = 0;
    
    /**
     * Holds the banner over the render surface. pauseSong makes it visible, and playSong and
     * resetSong hide it again; every change goes through runOnUiThread because it is an Android
     * view.
     */
    private RelativeLayout relativeLayoutAd;
    /**
     * Interstitial shown by the song thread. It is reloaded each time it is closed, so one can be
     * ready for the next time.
     */
    private InterstitialAd Iad;
    
    /**
     * Song indices; NOTHING means no song is selected.
     */
    private static final int POLLITOS = 0, ESTRELLITA = 1, ELEFANTE = 2, PINPON = 3,
    ARROZ = 4, NOTHING = -1;
    /**
     * Scene y where notes appear. It lies above the 1080-high camera, so notes enter from beyond
     * the top edge.
     */
    private static float spawnY = 1230F;
    /**
     * modo is the mode in use (0, 1 or 2). pre_modo is the mode asked for while a song plays, and
     * it is applied only when the player confirms on the Continue dialog. cancion is the song
     * being played, or NOTHING.
     */
    private int modo = 0, pre_modo = 0,
            isSongs = 0, cancion = NOTHING;
    
    /**
     * On the mode and song buttons, tile 0 marks the selected one and tile 1 an unselected one;
     * descheck_mode and descheck_song put tile 1 back.
     */
    private TiledSprite modo_estrella, modo_nota, modo_numero,
            pollitos, estrellita, elefante, pin_pon, arroz_leche;
    private Sprite plus, playSp, stopSp, resetSp, continueSp, 
            cancelSp, okSp;
    
    /**
     * Running score text, attached only while a song is active. Its 10-character capacity fits the
     * longest value, "100.00%".
     */
    private Text puntos;
    
    /**
     * Score percentage; setPuntos adds to it and initPuntos sets it back to zero.
     */
    private float puntuacion;
    
    private ResourcesManager mResourcesManager;
    
    /**
     * Main game scene. The song thread changes it only through postRunnable, so its changes run on
     * the engine's update thread.
     */
    private Scene scene;
    
    // Volatile: reset and the song's end clear it on other threads, and the Play thread's loops
    // read it to know when to end.
    private volatile Play play;
    /**
     * The eight keys, left to right. Play.run maps the note names Do, Re, Mi, Fa, Sol, La, Si and
     * Do' to them in this order.
     */
    private Tecla tecla_roja, tecla_naranja, tecla_amarilla, tecla_verde,
        tecla_azul, tecla_morada, tecla_rosa, tecla_marron;
    
    /*Escena Pause*/
    private CameraScene Pause, Continue;
    
    @Override
    /*Preparar el motor*/
    public Engine onCreateEngine(EngineOptions pEngineOptions) {
            // Caps the engine's update rate at 80 per second.
            return new LimitedFPSEngine(pEngineOptions, 80);
    }
    
    @Override
    protected synchronized void onCreateGame() {
            /*Super*/
            super.onCreateGame();
            
            /*Ocultar barra de navegación*/
            hide_nav();
    }
    
    /**
     * Immersive mode can be lost while the app is away, so the bars are hidden again each time the
     * game resumes.
     */
    @Override
    /*Al regresar haga lo mismo*/
    public synchronized void onResumeGame() {
        /*Super*/
        super.onResumeGame();
        /*Ocultas barra de navegación*/
        hide_nav();
    }
    
    /**
     * Freezes a running song when the game pauses. running goes false first so the song thread
     * stops counting, the elapsed note time is banked in swaptime, and the Pause dialog appears. A
     * song that is already paused is skipped, so its time is never banked twice.
     */
    @Override
    public synchronized void onPauseGame() {
        /*Super*/
        super.onPauseGame();
        
        /*Si no se ha pasado de la pantalla MENU*/
        if(play != null && play.getRunning()){
            play.setRunning(false);
            play.setSwaptime(play.getTime());
            // Same modal flags as pauseSong: the game keeps drawing, but its updates and touches
            // stop, so the falling notes freeze in place.
            scene.setChildScene(Pause, false, true, true);
        }
    }
    
    /**
     * Ends the whole process after the activity is destroyed, which also stops any song thread
     * still looping.
     */
    @Override
    protected void onDestroy(){
        super.onDestroy();
        /*Sacada*/
        System.exit(0);
    }
    
    @Override
    public synchronized void onGameDestroyed() {
            /*Super*/
            super.onGameDestroyed();
            /*Sacada*/
            System.exit(0);
    }
    
    /**
     * Same freeze as onPauseGame, for when the user leaves through the home button or a similar
     * action. The running check keeps the two from banking the same time twice if both fire.
     */
    @Override
    /*Realizado cuando hay interrupción*/
    protected void onUserLeaveHint(){
        /*Si no se ha pasado de la pantalla MENU*/
        if(play != null && play.getRunning()){
            play.setRunning(false);
            play.setSwaptime(play.getTime());
            scene.setChildScene(Pause, false, true, true);
        }
        /*Super*/
        super.onUserLeaveHint();
    }
    
    /**
     * Builds the view tree: a root layout holds the render surface and, above it, an ad layer with
     * a banner centered at the top. The engine draws into the surface created here with mEngine as
     * its renderer, and the ad layer starts hidden.
     */
    @Override
    /*Pantalla de inicio y publicidad*/
    protected void onSetContentView() {
       super.onSetContentView();
       
       /*Crash metrics*/
       Mint.setApplicationEnvironment("Staging");
       Mint.initAndStartSession(this,"YOUR_MINT_API_KEY");
       
       final RelativeLayout relativeLayout = new RelativeLayout(this);
        
       final RelativeLayout relativeLayoutRender = new RelativeLayout(this);
            
       relativeLayoutAd = new RelativeLayout(this);
        
       RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
               RelativeLayout.LayoutParams.FILL_PARENT,
               RelativeLayout.LayoutParams.FILL_PARENT);
        
       RelativeLayout.LayoutParams frameLayoutParams = new RelativeLayout.LayoutParams(
               RelativeLayout.LayoutParams.WRAP_CONTENT,
               RelativeLayout.LayoutParams.WRAP_CONTENT);
        
       this.mRenderSurfaceView = new RenderSurfaceView(this);
       // Assigned to the inherited field, so the engine renders into the view that is placed in
       // this layout.
       mRenderSurfaceView.setRenderer(mEngine, this);
        
       Iad = new InterstitialAd(this);
       Iad.setAdUnitId((String) getText(R.string.intersticial_ad));
       // Loads the next interstitial as soon as one is closed, so the song thread's next show call
       // has an ad ready.
       Iad.setAdListener(new AdListener() {
           @Override
           public void onAdClosed() {
               requestNewInterstitial();
           }
       });
       // First load, so an ad may be ready by the end of the third song.
       requestNewInterstitial();
        
       final AdView mAdView = new AdView(this);
       mAdView.setAdSize(AdSize.BANNER);
       mAdView.setAdUnitId((String) getText(R.string.banner_ad));
       AdRequest mAdRequest = new AdRequest.Builder().build();
       mAdView.loadAd(mAdRequest);
                
       RelativeLayout.LayoutParams adViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,	RelativeLayout.LayoutParams.WRAP_CONTENT);
       // Pins the banner to the top center of the ad layer.
       adViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
       adViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
       
       // Stays hidden until pauseSong makes it visible.
       relativeLayoutAd.setVisibility(RelativeLayout.INVISIBLE);
      
       relativeLayoutRender.addView(mRenderSurfaceView, createSurfaceViewLayoutParams());
       relativeLayoutAd.addView(mAdView, adViewParams);
       
       // Both layers share the root layout; the ad layer is added second, so it draws over the
       // game.
       relativeLayout.addView(relativeLayoutRender, frameLayoutParams);
       relativeLayout.addView(relativeLayoutAd, frameLayoutParams);
                
       this.setContentView(relativeLayout, relativeLayoutParams);
    }
    
    /**
     * Builds a plain request and starts loading an interstitial. The song thread shows it later,
     * at the end of a song.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        /*Preguntar por el AD*/
        Iad.loadAd(adRequest);
    }
    
    /**
     * camera comes from onCreateEngineOptions, which the engine runs before this method. After the
     * manager is prepared, its shared instance supplies every texture, font and sound used below
     * through mResourcesManager.
     */
    @Override
    /*Cargar los recursos*/
    protected void onCreateResources() {
        /*Preparar manager*/
        ResourcesManager.prepareManager(mEngine, this, camera, getVertexBufferObjectManager());
        mResourcesManager = ResourcesManager.getInstance();
        mResourcesManager.loadGameResources();
    }
    
    /**
     * Builds the game scene and both dialog scenes, creates every sprite, and registers each touch
     * area with this activity as the listener. stopSp and puntos are made here but left detached,
     * because each Play attaches them when a song starts.
     */
    @Override
    protected Scene onCreateScene() {
        /*Escena Menú*/
        scene = new Scene();
        // Binds each pointer to the area it presses or slides onto, so that area keeps receiving
        // that finger's later events.
        scene.setTouchAreaBindingOnActionMoveEnabled(true);
        scene.setTouchAreaBindingOnActionDownEnabled(true);
        
        /*El background*/        
        SpriteBackground bg = new SpriteBackground 
                (new Sprite(camera_width / 2F,camera_height / 2F, 
                        mResourcesManager.backgroundTR, mResourcesManager.vbom));
        
        scene.setBackground(bg);
        
        // Attached first, so the keys and cylinders added later draw on top of it.
        Sprite tablero = new Sprite(camera_width / 2F, 317.64706F, 
                mResourcesManager.tableroTR, mResourcesManager.vbom);
        scene.attachChild(tablero);
        
        /*Pause on child scane*/
        Pause = new CameraScene(this.camera);
        // The play button sits in the top right corner, and the reset button sits one button width
        // to its left.
        playSp = new Sprite(camera_width - mResourcesManager.playTR.getWidth(), 
                camera_height - mResourcesManager.playTR.getHeight(), 
                mResourcesManager.playTR, mResourcesManager.vbom);
        resetSp = new Sprite(camera_width - mResourcesManager.resetTR.getWidth()*2F,
                camera_height - mResourcesManager.resetTR.getHeight(), 
                mResourcesManager.resetTR, mResourcesManager.vbom);
        
        // No background, so the frozen game stays visible under the dialog buttons.
        Pause.setBackgroundEnabled(false); 
        Pause.registerTouchArea(playSp); 
        Pause.registerTouchArea(resetSp);
        // Dialog touches go to the same onAreaTouched as the main scene, which tells the buttons
        // apart by identity.
        Pause.setOnAreaTouchListener(this); 
        Pause.attachChild(playSp);
        Pause.attachChild(resetSp);
        
        /*Pregunta para continuat*/
        Continue = new CameraScene(this.camera);
        continueSp = new Sprite(camera_width/2F, camera_height/2F, 
                mResourcesManager.continueTR, mResourcesManager.vbom);
        // OK and cancel sit side by side below the question text.
        okSp = new Sprite(1060F, 440F, 
                mResourcesManager.okTR, mResourcesManager.vbom);
        cancelSp = new Sprite(860F, 440F, 
                mResourcesManager.cancelTR, mResourcesManager.vbom);
        Text continueText = new Text(camera_width/2F, 590F, 
                mResourcesManager.continueFont, getText(R.string.continueText), 
                mResourcesManager.vbom);
        
        Continue.setBackgroundEnabled(false);
        Continue.registerTouchArea(continueSp);
        Continue.registerTouchArea(okSp);
        Continue.registerTouchArea(cancelSp);
        Continue.setOnAreaTouchListener(this);
        
        Continue.attachChild(continueSp);
        Continue.attachChild(okSp);
        Continue.attachChild(cancelSp);
        Continue.attachChild(continueText);
        
        
        /*Crear tiles*/
        /*Modo*/
        modo_estrella = new TiledSprite(310F, 520F, 
                mResourcesManager.estrellaTR, mResourcesManager.vbom);
        modo_nota = new TiledSprite(500F, 522F, 
                mResourcesManager.notaTR, mResourcesManager.vbom);
        modo_numero = new TiledSprite(650F, 530F, 
                mResourcesManager.numeroTR, mResourcesManager.vbom);
        
        modo_nota.setCurrentTileIndex(1);
        modo_numero.setCurrentTileIndex(1);
        
        scene.attachChild(modo_estrella);
        scene.attachChild(modo_nota);
        scene.attachChild(modo_numero);
        
        scene.registerTouchArea(modo_estrella);
        scene.registerTouchArea(modo_nota);
        scene.registerTouchArea(modo_numero);
        
        /*Canciones*/
        pollitos = new TiledSprite(835F, 522F, 
                mResourcesManager.pollitosTR, mResourcesManager.vbom);
        estrellita = new TiledSprite(995F, 522F, 
                mResourcesManager.estrellitaTR, mResourcesManager.vbom);
        elefante = new TiledSprite(1155F, 522F, 
                mResourcesManager.elefanteTR, mResourcesManager.vbom);
        pin_pon = new TiledSprite(1315F, 522F, 
                mResourcesManager.pin_ponTR, mResourcesManager.vbom);
        arroz_leche = new TiledSprite(1475F, 522F, 
                mResourcesManager.arroz_lecheTR, mResourcesManager.vbom);
        plus = new Sprite(1635F, 522F, 
                mResourcesManager.plusTR, mResourcesManager.vbom);
        
        pollitos.setCurrentTileIndex(1);
        estrellita.setCurrentTileIndex(1);
        elefante.setCurrentTileIndex(1);
        pin_pon.setCurrentTileIndex(1);
        arroz_leche.setCurrentTileIndex(1);
        
        scene.attachChild(pollitos);
        scene.attachChild(estrellita);
        scene.attachChild(elefante);
        scene.attachChild(pin_pon);
        scene.attachChild(arroz_leche);
        scene.attachChild(plus);
        
        scene.registerTouchArea(pollitos);
        scene.registerTouchArea(estrellita);
        scene.registerTouchArea(elefante);
        scene.registerTouchArea(pin_pon);
        scene.registerTouchArea(arroz_leche);
        scene.registerTouchArea(plus);
        
        /*Teclado/Notas*/
        tecla_roja = new Tecla(148F, 270F, mResourcesManager.tecla_rojaTR,
                mResourcesManager.vbom, mResourcesManager.Do, scene, this);
        tecla_naranja = new Tecla(384F, 270F, mResourcesManager.tecla_naranjaTR,
                mResourcesManager.vbom, mResourcesManager.Re, scene, this);
        tecla_amarilla = new Tecla(616F, 270F, mResourcesManager.tecla_amarillaTR,
                mResourcesManager.vbom, mResourcesManager.Mi, scene, this);
        tecla_verde = new Tecla(849F, 270F, mResourcesManager.tecla_verdeTR,
                mResourcesManager.vbom, mResourcesManager.Fa, scene, this);
        tecla_azul = new Tecla(1079F, 270F, mResourcesManager.tecla_azulTR, 
                mResourcesManager.vbom, mResourcesManager.Sol, scene, this);
        tecla_morada = new Tecla(1310F, 270F, mResourcesManager.tecla_moradaTR, 
                mResourcesManager.vbom, mResourcesManager.La, scene, this);
        tecla_rosa = new Tecla(1541F, 270F, mResourcesManager.tecla_rosaTR, 
                mResourcesManager.vbom, mResourcesManager.Si, scene, this);
        tecla_marron = new Tecla(1773F, 270F, mResourcesManager.tecla_marronTR, 
                mResourcesManager.vbom, mResourcesManager.Do2, scene, this);
        
        // Mode 0 uses key tile 6; mode 1 uses tile 4 and mode 2 uses tile 2.
        change_tiles(6);
        
        scene.attachChild(tecla_roja);
        scene.registerTouchArea(tecla_roja);
        
        scene.attachChild(tecla_naranja);
        scene.registerTouchArea(tecla_naranja);
        
        scene.attachChild(tecla_amarilla);
        scene.registerTouchArea(tecla_amarilla);
        
        scene.attachChild(tecla_verde);
        scene.registerTouchArea(tecla_verde);
        
        scene.attachChild(tecla_azul);
        scene.registerTouchArea(tecla_azul);
        
        scene.attachChild(tecla_morada);
        scene.registerTouchArea(tecla_morada);
        
        scene.attachChild(tecla_rosa);
        scene.registerTouchArea(tecla_rosa);
        
        scene.attachChild(tecla_marron);
        scene.registerTouchArea(tecla_marron);
        
        /*Cilindros*/
        scene.attachChild(new Sprite(148F, 676F, mResourcesManager.cilindro1TR, 
                mResourcesManager.vbom));
        // The cylinders mirror around the center: the same four textures go outward from the
        // middle, each one over a key's column.
        scene.attachChild(new Sprite(384F, 705F, mResourcesManager.cilindro2TR, 
                mResourcesManager.vbom));
        scene.attachChild(new Sprite(616F, 738F, mResourcesManager.cilindro3TR, 
                mResourcesManager.vbom));
        scene.attachChild(new Sprite(849F, 783F, mResourcesManager.cilindro4TR, 
                mResourcesManager.vbom));
        scene.attachChild(new Sprite(1079F, 783F, mResourcesManager.cilindro4TR, 
                mResourcesManager.vbom));
        scene.attachChild(new Sprite(1310F, 738F, mResourcesManager.cilindro3TR, 
                mResourcesManager.vbom));
        scene.attachChild(new Sprite(1541F, 705F, mResourcesManager.cilindro2TR, 
                mResourcesManager.vbom));
        scene.attachChild(new Sprite(1773F, 676F, mResourcesManager.cilindro1TR, 
                mResourcesManager.vbom));
        
        /*Pause*/
        stopSp = new Sprite(camera_width - mResourcesManager.stopTR.getWidth(), 
                camera_height - mResourcesManager.stopTR.getHeight(), 
                mResourcesManager.stopTR, mResourcesManager.vbom);
        
        /*Score*/
        puntos = new Text(mResourcesManager.stopTR.getWidth(), camera_height - 
                mResourcesManager.stopTR.getHeight(), mResourcesManager.yourFont2, 
                "0.00%", 10, mResourcesManager.vbom);
        
        // Main-scene touches also reach onAreaTouched, which handles the buttons and returns false
        // for the keys.
        scene.setOnAreaTouchListener(this);
        return scene;
    }

    /**
     * Runs before resources and the scene are made, so camera is already set when
     * onCreateResources passes it on.
     */
    @Override
    /**
     * Crear opciones iniciales del juego, en este caso,
     * vertical u horizontal.
    */
    public EngineOptions onCreateEngineOptions() {
        
        /*Camara*/
        camera = new Camera(0, 0, camera_width, camera_height);

        /*Opciones*/
        EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_SENSOR, new FillResolutionPolicy(), camera);
        // Sound is needed for the key notes. Multi-touch lets several keys be held at once, and
        // the 1 ms touch interval delivers events with little delay.
        engineOptions.getAudioOptions().setNeedsSound(true);
        engineOptions.getTouchOptions().setNeedsMultiTouch(true);
        engineOptions.getTouchOptions().setTouchEventIntervalMilliseconds(1);
        engineOptions.getRenderOptions().setDithering(true);
  
        return engineOptions;
    }
    
    /**
     * Acts only on presses (action down) while the engine runs. Each branch compares the touched
     * area with one button by identity and returns true once it has acted.
     */
    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        
        if (mEngine.isRunning())
        {
            if (pSceneTouchEvent.isActionDown()) 
            {
                // Mode switch. With a song active, the new mode waits in pre_modo while the
                // Continue dialog asks to end the song. With no song, it changes at once: the new
                // button is selected, the old one cleared, the keys retiled, and modo is updated
                // last because descheck_mode needs the old value.
                if(modo_estrella == pTouchArea){
                    if(modo != 0 ){
                        if(play != null){
                            pre_modo = 0;
                            pauseSong(Continue);
                        }else{
                            modo_estrella.setCurrentTileIndex(0);
                            descheck_mode(modo);
                            change_tiles(6);
                            modo = 0;
                        }
                    }
                    return true;
                }
                
                // Same as the star mode, for mode 1 and key tile 4.
                if(modo_nota == pTouchArea){
                    if(modo != 1){
                        if(play != null){
                            pre_modo = 1;
                            pauseSong(Continue);
                        }else{
                            modo_nota.setCurrentTileIndex(0);
                            descheck_mode(modo);
                            change_tiles(4);
                            modo = 1;
                        }
                    }
                    return true;
                }
                    
                // Same again, for mode 2 and key tile 2.
                if(modo_numero == pTouchArea){
                    if(modo!= 2){
                        if(play != null){
                            pre_modo = 2;
                            pauseSong(Continue);
                        }else{
                            modo_numero.setCurrentTileIndex(0);
                            descheck_mode(modo);
                            change_tiles(2);
                            modo = 2;
                        }
                    }
                    return true;
                }
                
                // Confirms the Continue dialog. resetSong ends the song first, so play is null
                // again, and then pre_modo is applied as in the mode branches. Example: during a
                // song in mode 0, pressing the number button stores 2; OK here clears estrella,
                // selects numero and sets tile 2 on all keys.
                if(okSp == pTouchArea){
                    resetSong();
                    switch(pre_modo){
                        case 0:
                            modo_estrella.setCurrentTileIndex(0);
                            descheck_mode(modo);
                            change_tiles(6);
                            modo = pre_modo;
                            break;
                        case 1:
                            modo_nota.setCurrentTileIndex(0);
                            descheck_mode(modo);
                            change_tiles(4);
                            modo = pre_modo;
                            break;
                        case 2:
                            modo_numero.setCurrentTileIndex(0);
                            descheck_mode(modo);
                            change_tiles(2);
                            modo = pre_modo;
                            break;
                    }
                    modo = pre_modo;
                    return true;
                }
                
                // Declining keeps the song, which resumes just as it does from the Pause dialog.
                if(cancelSp == pTouchArea){
                    playSong();
                    return true;
                }
                    
                // Choosing a song marks its tile, clears the previous one, sets cancion before
                // start_play builds the Song from it, and disables the song buttons. Pressing the
                // song already chosen falls through the later checks and ends at return false.
                if(pollitos == pTouchArea){
                    if(cancion != POLLITOS){
                        pollitos.setCurrentTileIndex(0);
                        descheck_song(cancion);
                        cancion = POLLITOS;
                        switch_touch_area(false);
                        start_play();
                        return true;
                    }
                }
            
                if(estrellita == pTouchArea){
                    if(cancion != ESTRELLITA){
                        estrellita.setCurrentTileIndex(0);
                        descheck_song(cancion);
                        cancion = ESTRELLITA;
                        switch_touch_area(false);
                        start_play();
                        return true;
                    }
                }
                
                if(elefante == pTouchArea){
                    if(cancion != ELEFANTE){
                        elefante.setCurrentTileIndex(0);
                        descheck_song(cancion);
                        cancion = ELEFANTE;
                        switch_touch_area(false);
                        start_play();
                        return true;
                    }
                }
                
                if(pin_pon == pTouchArea){
                    if(cancion != PINPON){
                        pin_pon.setCurrentTileIndex(0);
                        descheck_song(cancion);
                        cancion = PINPON;
                        switch_touch_area(false);
                        start_play();
                        return true;
                    }
                }
                
                if(arroz_leche == pTouchArea){
                    if(cancion != ARROZ){
                        arroz_leche.setCurrentTileIndex(0);
                        descheck_song(cancion);
                        cancion = ARROZ;
                        switch_touch_area(false);
                        start_play();
                        return true;
                    }
                }
                
                // Pause-dialog play button: resumes the frozen song.
                if(playSp == pTouchArea){
                    playSong();
                    return true;
                }
                
                // In-game stop button: freezes the song and shows the Pause dialog with the
                // banner.
                if(stopSp == pTouchArea){
                    pauseSong(Pause);
                    return true;
                }
                
                // Pause-dialog reset: drops the song and returns to song choice.
                if(resetSp == pTouchArea){
                    resetSong();
                    return true;
                }
                
                // Opens the store page for the URI. When no app on the device can handle it,
                // startActivity throws, and a toast is shown instead.
                if(plus == pTouchArea){
                    final Uri uri = Uri.parse("market://details?id=com.example.pianogame2");
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(myAppLinkToMarket);    
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(this, " Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                
                // Presses on areas not handled above, such as the keys, return false, as do moves
                // and lifts, so the scene treats them as unhandled here.
                return false;
            }
        }
        return false;
    }
    
    /**
     * Note list for one song; the player takes entries off the front. t is the base length in ms,
     * and Play passes 800, so t/2 is 400, t/1.5F about 533.3, t/2+t 1200 and 2*t 1600. An index
     * other than the five songs leaves the list empty.
     */
    public class Song extends ArrayList<Tempo>{
        public Song(int cancion, int t){
            switch(cancion){
                /*Pollitos*/
                case POLLITOS:
                    // Each song is a fixed list. The note names must match the cases in Play.run;
                    // an entry with any other name spawns nothing, but its interval still passes.
                    this.addAll(new ArrayList<>( Arrays.asList(
                            new Tempo("Do", t/2), new Tempo("Re", t/2),
                            new Tempo("Mi", t/2), new Tempo("Fa", t/2), 
                            new Tempo("Sol", t), new Tempo("Sol", t),
                            new Tempo("La", t/2), new Tempo("La", t/2),
                            new Tempo("La", t/2), new Tempo("La", t/2), 
                            new Tempo("Sol", t), new Tempo("Sol", t),
                            new Tempo("Fa", t/2), new Tempo("Fa", t/2),
                            new Tempo("Fa", t/2), new Tempo("Fa", t/2), 
                            new Tempo("Mi", t), new Tempo("Mi", t),
                            new Tempo("Re", t/2), new Tempo("Re", t/2),
                            new Tempo("Sol", t/2), new Tempo("Sol", t/2), 
                            new Tempo("Do", t), new Tempo("Do", t),
                            new Tempo("Do", t/2), new Tempo("Re", t/2),
                            new Tempo("Mi", t/2), new Tempo("Fa", t/2), 
                            new Tempo("Sol", t), new Tempo("Sol", t),
                            new Tempo("La", t/2), new Tempo("La", t/2),
                            new Tempo("La", t/2), new Tempo("La", t/2), 
                            new Tempo("Sol", t), new Tempo("Sol", t),
                            new Tempo("Fa", t/2), new Tempo("Fa", t/2),
                            new Tempo("Fa", t/2), new Tempo("Fa", t/2), 
                            new Tempo("Mi", t), new Tempo("Mi", t),
                            new Tempo("Re", t/2), new Tempo("Re", t/2),
                            new Tempo("Sol", t/2), new Tempo("Sol", t/2), 
                            new Tempo("Do", t), new Tempo("Do", t)
            )));
            break;
            /*Estrellita*/
            case ESTRELLITA:
                this.addAll(new ArrayList<>( Arrays.asList(
                            new Tempo("Do", t), new Tempo("Do", t),
                            new Tempo("Sol", t), new Tempo("Sol", t),
                            new Tempo("La", t), new Tempo("La", t),
                            new Tempo("Sol", 2*t), 
                            new Tempo("Fa", t), new Tempo("Fa", t),
                            new Tempo("Mi", t), new Tempo("Mi", t),
                            new Tempo("Re", t), new Tempo("Re", t),
                            new Tempo("Do", 2*t),
                            new Tempo("Sol", t), new Tempo("Sol", t),
                            new Tempo("Fa", t), new Tempo("Fa", t),
                            new Tempo("Mi", t), new Tempo("Mi", t),
                            new Tempo("Re", 2*t),
                            new Tempo("Sol", t), new Tempo("Sol", t),
                            new Tempo("Fa", t), new Tempo("Fa", t),
                            new Tempo("Mi", t), new Tempo("Mi", t),
                            new Tempo("Re", 2*t),
                            new Tempo("Do", t), new Tempo("Do", t),
                            new Tempo("Sol", t), new Tempo("Sol", t),
                            new Tempo("La", t), new Tempo("La", t),
                            new Tempo("Sol", 2*t), 
                            new Tempo("Fa", t), new Tempo("Fa", t),
                            new Tempo("Mi", t), new Tempo("Mi", t),
                            new Tempo("Re", t), new Tempo("Re", t),
                            new Tempo("Do", 2*t)
            )));
            break;
            /*Elefante*/
            case ELEFANTE:
                this.addAll(new ArrayList<>( Arrays.asList(
                            new Tempo("Sol", t/1.5F), new Tempo("Sol", t/2),
                            new Tempo("Sol", t/2), new Tempo("Mi", t/1.5F), 
                            new Tempo("Mi", t/1.5F),
                            new Tempo("Sol", t/1.5F), new Tempo("Sol", t/2),
                            new Tempo("Sol", t/2), new Tempo("Mi", t/1.5F), 
                            new Tempo("Mi", t/1.5F),
                            new Tempo("Sol", t/1.5F), new Tempo("Sol", t/2),
                            new Tempo("Sol", t/2), new Tempo("La", t/2), 
                            new Tempo("Sol", t/2), new Tempo("Fa", t/2),
                            new Tempo("Mi", t/2), new Tempo("Fa", t), 
                            new Tempo("Re", t),
                            new Tempo("Fa", t/1.5F), new Tempo("Fa", t/2),
                            new Tempo("Fa", t/2), new Tempo("Re", t/1.5F), 
                            new Tempo("Re", t/1.5F),
                            new Tempo("Fa", t/1.5F), new Tempo("Fa", t/2),
                            new Tempo("Fa", t/2), new Tempo("Re", t/1.5F), 
                            new Tempo("Re", t/1.5F),
                            new Tempo("Fa", t/1.5F), new Tempo("Fa", t/2),
                            new Tempo("Fa", t/2), new Tempo("Sol", t/2), 
                            new Tempo("Fa", t/2), new Tempo("Mi", t/2),
                            new Tempo("Re", t/2), new Tempo("Mi", t), 
                            new Tempo("Do", t),
                            new Tempo("Sol", t/1.5F), new Tempo("Sol", t/2),
                            new Tempo("Sol", t/2), new Tempo("Mi", t/1.5F), 
                            new Tempo("Mi", t/1.5F),
                            new Tempo("Sol", t/1.5F), new Tempo("Sol", t/2),
                            new Tempo("Sol", t/2), new Tempo("Mi", t/1.5F), 
                            new Tempo("Mi", t/1.5F),
                            new Tempo("Sol", t/1.5F), new Tempo("Sol", t/2),
                            new Tempo("Sol", t/2), new Tempo("La", t/2), 
                            new Tempo("Sol", t/2), new Tempo("Fa", t/2),
                            new Tempo("Mi", t/2), new Tempo("Fa", t), 
                            new Tempo("Re", t),
                            new Tempo("Fa", t/1.5F), new Tempo("Fa", t/2),
                            new Tempo("Fa", t/2), new Tempo("Re", t/1.5F), 
                            new Tempo("Re", t/1.5F),
                            new Tempo("Fa", t/1.5F), new Tempo("Fa", t/2),
                            new Tempo("Fa", t/2), new Tempo("Re", t/1.5F), 
                            new Tempo("Re", t/1.5F),
                            new Tempo("Fa", t/1.5F), new Tempo("Fa", t/2),
                            new Tempo("Fa", t/2), new Tempo("Sol", t/2), 
                            new Tempo("Fa", t/2), new Tempo("Mi", t/2),
                            new Tempo("Re", t/2), new Tempo("Mi", t), 
                            new Tempo("Do", t)
            )));
            break;
            /*Pin Pon*/
            case PINPON:        
                // Here Do' spawns on the last key and Do on the first.
                this.addAll(new ArrayList<>( Arrays.asList(
                            new Tempo("Sol", t/2), new Tempo("Do'", t/2),
                            new Tempo("Sol", t/2), new Tempo("Mi", t/2),
                            new Tempo("Fa", t/2), new Tempo("Sol", t),
                            new Tempo("Sol", t/2), new Tempo("Sol", t/2),
                            new Tempo("Do'", t/2), new Tempo("Sol", t/2),
                            new Tempo("Mi", t/2), new Tempo("Fa", t/2),
                            new Tempo("Sol", t/2+t), 
                            new Tempo("Sol", t/2), new Tempo("Do", t/2),
                            new Tempo("Do", t/2), new Tempo("Mi", t/2),
                            new Tempo("Fa", t/2), new Tempo("Sol", t),
                            new Tempo("Sol", t/2), new Tempo("La", t/2),
                            new Tempo("Sol", t/2), new Tempo("Fa", t/2),
                            new Tempo("Mi", t/2), new Tempo("Re", t/2),
                            new Tempo("Do", t/2+t), 
                            new Tempo("Sol", t/2), new Tempo("Do'", t/2),
                            new Tempo("Sol", t/2), new Tempo("Mi", t/2),
                            new Tempo("Fa", t/2), new Tempo("Sol", t),
                            new Tempo("Sol", t/2), new Tempo("Sol", t/2),
                            new Tempo("Do'", t/2), new Tempo("Sol", t/2),
                            new Tempo("Mi", t/2), new Tempo("Fa", t/2),
                            new Tempo("Sol", t/2+t), 
                            new Tempo("Sol", t/2), new Tempo("Do", t/2),
                            new Tempo("Do", t/2), new Tempo("Mi", t/2),
                            new Tempo("Fa", t/2), new Tempo("Sol", t),
                            new Tempo("Sol", t/2), new Tempo("La", t/2),
                            new Tempo("Sol", t/2), new Tempo("Fa", t/2),
                            new Tempo("Mi", t/2), new Tempo("Re", t/2),
                            new Tempo("Do", t)
            )));
            break;            
            /*Arroz con leche*/
            case ARROZ:
                // This is the only song that uses Si, the pink key.
                this.addAll(new ArrayList<>( Arrays.asList(
                            new Tempo("Do", t/2), new Tempo("Fa", t),
                            new Tempo("La", t/2), new Tempo("Fa", t),
                            new Tempo("Fa", t/2), new Tempo("Do", t/2),
                            new Tempo("Fa", t), new Tempo("Fa", t/2),
                            new Tempo("La", t/2), 
                            new Tempo("Sol", t/2+t), new Tempo("La", t/2),
                            new Tempo("Si", t), new Tempo("La", t/2),
                            new Tempo("Sol", t/2),
                            new Tempo("Fa", t), new Tempo("Mi", t/2),
                            new Tempo("Mi", t/2),
                            new Tempo("Do", t), new Tempo("Re", t/2),
                            new Tempo("Mi", t/2),
                            new Tempo("Fa", t/2+t), new Tempo("Do", t/2),
                            new Tempo("Fa", t), new Tempo("Fa", t/2),
                            new Tempo("La", t/2),
                            new Tempo("Fa", t), new Tempo("Do", t/2),
                            new Tempo("Fa", t), new Tempo("Fa", t/2),
                            new Tempo("La", t/2),
                            new Tempo("Sol", t/2+t), new Tempo("La", t/2), 
                            new Tempo("Si", t), new Tempo("La", t/2),
                            new Tempo("Sol", t/2),
                            new Tempo("Fa", t), new Tempo("Mi", t/2),
                            new Tempo("Mi", t/2),
                            new Tempo("Do", t), new Tempo("Re", t/2),
                            new Tempo("Mi", t/2),
                            new Tempo("Fa", t/2+t), new Tempo("Do", t/2),
                            new Tempo("Fa", t), new Tempo("La", t),
                            new Tempo("Fa", t),
                            new Tempo("Do", t/2),
                            new Tempo("Fa", t), new Tempo("La", t),
                            new Tempo("Sol", t/2+t), new Tempo("La", t/2), 
                            new Tempo("Si", t), new Tempo("La", t),
                            new Tempo("Sol", t),
                            new Tempo("Sol", t/2), new Tempo("Do", t),
                            new Tempo("Re", t), new Tempo("Mi", t),
                            new Tempo("Fa", t)
                        )));
            break;        
            }
        } 
    }
    /**
     * One note step: the key name, and the time in ms the song thread waits after spawning this
     * note before it spawns the next.
     */
    public static class Tempo{
        private String nota;
        private float interval; 
        
        public Tempo(String nota, float interval){
            this.nota = nota;
            this.interval = interval;
        }
    }
    
    /**
     * Puts the window in sticky immersive mode, which hides the status and navigation bars and
     * lets them show again briefly on a swipe. It runs on the UI thread because window views may
     * only be changed there.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void hide_nav(){
            /*Ocultar barra de navegación*/
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final View DecorView = getWindow().getDecorView();
                    DecorView.setSystemUiVisibility( 
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE 
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN 
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION 
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION 
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
            });
    }
    
    /**
     * Resumes after a pause. The dialog is removed, init restarts the note clock at the present
     * moment so the paused gap is not counted, and running lets the song thread's loops advance
     * again. Expects play to be set.
     */
    private void playSong(){
        /*Reanudar la canción*/
        scene.clearChildScene();
        play.setInit();
        play.setRunning(true);
        runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    relativeLayoutAd.setVisibility(RelativeLayout.INVISIBLE);
                }
        });
    }
    
    /**
     * Drops the current song from a dialog. It stops the clock, hides the ad layer, removes the
     * stop button and score, resets each key and the score, and then clears play. With play null,
     * the song thread leaves its loops and ends; the song tile is cleared and the song buttons
     * accept touches again.
     */
    private void resetSong(){
        scene.clearChildScene();
        play.setRunning(false);
        runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    relativeLayoutAd.setVisibility(RelativeLayout.INVISIBLE);
                }
        });
        /*Reiniciar todo para la canción actual*/
        scene.unregisterTouchArea(stopSp);
        stopSp.detachSelf(); scene.detachChild(stopSp);

        puntos.detachSelf(); scene.detachChild(puntos);

        tecla_roja.initPlay(); tecla_naranja.initPlay(); 
        tecla_amarilla.initPlay(); tecla_verde.initPlay();
        tecla_azul.initPlay(); tecla_morada.initPlay(); 
        tecla_rosa.initPlay(); tecla_marron.initPlay();
        initPuntos();

        play = null;
        descheck_song(cancion);
        cancion = NOTHING;
        switch_touch_area(true);
    }
    
    /**
     * Stops the song's clock, then saves the elapsed note time, so the song thread cannot count it
     * twice, and shows the given dialog over the game with the ad layer visible.
     */
    private void pauseSong(CameraScene mCS){
        /*Pausar la canción*/
        play.setRunning(false);
        play.setSwaptime(play.getTime());
        // The flags ask for no modal draw but modal update and modal touch, so the game stays
        // visible while its notes stop moving and its areas get no touches until the dialog goes.
        scene.setChildScene(mCS, false, true, true);
        runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    relativeLayoutAd.setVisibility(RelativeLayout.VISIBLE);
                }
        });
    }
    
    /**
     * Shows tile 1 on the given song's button. NOTHING, or any other value, changes nothing.
     */
    public void descheck_song(int cancion){
        switch(cancion){
            case POLLITOS:
                pollitos.setCurrentTileIndex(1);
                break;
            case ESTRELLITA:
                estrellita.setCurrentTileIndex(1);
                break;
            case ELEFANTE:
                elefante.setCurrentTileIndex(1);
                break;
            case PINPON:
                pin_pon.setCurrentTileIndex(1);
                break;
            case ARROZ:
                arroz_leche.setCurrentTileIndex(1);
                break;
         }
    }
     
    /**
     * Shows tile 1 on the given mode's button. Values other than 0, 1 and 2 change nothing.
     */
    public void descheck_mode(int modo){
        switch(modo){
            case 0:
                modo_estrella.setCurrentTileIndex(1);
                break;
            case 1:
                modo_nota.setCurrentTileIndex(1);
                break;
            case 2:
                modo_numero.setCurrentTileIndex(1);
                break;
        }
    }
    
    /**
     * Applies one tile index to all eight keys, as both the shown tile and the base tile. Index 6,
     * 4 and 2 are used for modes 0, 1 and 2.
     */
    public void change_tiles(int index){
        tecla_roja.setCurrentTileIndex(index); tecla_roja.setBaseTile(index);
        tecla_naranja.setCurrentTileIndex(index); tecla_naranja.setBaseTile(index);
        tecla_amarilla.setCurrentTileIndex(index); tecla_amarilla.setBaseTile(index);
        tecla_verde.setCurrentTileIndex(index); tecla_verde.setBaseTile(index);
        tecla_azul.setCurrentTileIndex(index); tecla_azul.setBaseTile(index);
        tecla_morada.setCurrentTileIndex(index); tecla_morada.setBaseTile(index);
        tecla_rosa.setCurrentTileIndex(index); tecla_rosa.setBaseTile(index);
        tecla_marron.setCurrentTileIndex(index); tecla_marron.setBaseTile(index);
    }
    
    /**
     * true enables and false disables the five song buttons and plus. Starting a song turns them
     * off, and a reset or the song's end turns them back on, so the calls alternate and each area
     * stays registered once.
     */
    public void switch_touch_area(boolean sw){
        if(sw){
            /*On*/
            scene.registerTouchArea(estrellita);
            scene.registerTouchArea(arroz_leche);
            scene.registerTouchArea(pin_pon);
            scene.registerTouchArea(elefante);
            scene.registerTouchArea(pollitos);
            scene.registerTouchArea(plus);
        }else{
            /*Off*/
            scene.unregisterTouchArea(estrellita);
            scene.unregisterTouchArea(arroz_leche);
            scene.unregisterTouchArea(pin_pon);
            scene.unregisterTouchArea(elefante);
            scene.unregisterTouchArea(pollitos);
            /*Off+*/
            scene.unregisterTouchArea(plus);
        }
    }
    
    /**
     * Shows a short toast from any thread by posting it to the UI thread.
     */
    private void mToast(final String s) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mResourcesManager.activity, s, Toast.LENGTH_SHORT).show();
            }
        });
    }
    
    /**
     * Creates the song thread for the current cancion and modo. The Play constructor runs here on
     * the touch thread: it builds the song and attaches the stop button and score. play is
     * assigned and running is set before start, so the new thread passes its play == this check
     * and enters the note loop after its first-second wait.
     */
    public void start_play(){
        play = null;
        play = new Play();
        play.setRunning(true);
        play.start();
    }
    
    /**
     * Song thread. It spawns the notes of one Song at their intervals, measures time with
     * uptimeMillis, and can be frozen and resumed through running, init and swaptime. It then
     * shows the final score and resets the game for the next song, and keeps looping only while it
     * is the activity's play.
     */
    public class Play extends Thread {
        
        // Volatile: set by the touch handlers on another thread, read by the spin loops in run().
        private volatile boolean running = false;
        
        /**
         * Built when the Play is created, from the cancion of that moment, with a base length of
         * 800 ms.
         */
        Song song = new Song(cancion, 800);
        /**
         * init is when the current note's clock started. now is the note's total elapsed ms,
         * including time banked before pauses; swaptime is that banked time, and swapcontrol is
         * the banked time as the wait loop last read it.
         */
        private long init = 0, now = 0, swaptime = 0, 
                swapcontrol = 0;
        /**
         * Note count of the song, set once the thread starts running.
         */
        private int size = 0;
        private long time = 0;
        /**
         * Notes spawned so far. After the song, the thread waits for it to become 0, which the
         * legend's fade-out does.
         */
        private float cont = 0F;
	/**
	 * Key of the latest spawned note; the end-of-song wait polls it.
	 */
	Tecla lastTecla;
            
        /**
         * Note textures for each key, fixed by modo when the Play is built.
         */
        private ITextureRegion rojo, naranja, amarillo,
                verde, azul, morado, rosa, marron;
            
        /**
         * Shows the stop button and score. They are detached first because a previous song can
         * leave them on the scene, and AndEngine refuses to attach an entity that still has a
         * parent.
         */
        public Play(){
            /*Mostrar pause*/
            stopSp.detachSelf();
            puntos.detachSelf();
            scene.registerTouchArea(stopSp);
            scene.attachChild(stopSp); scene.attachChild(puntos);

            // modo 0, 1 and 2 pick the E_, L_ and N_ texture sets.
            switch(modo){
                case 0:
                    rojo = mResourcesManager.E_rojaTR;
                    naranja = mResourcesManager.E_naranjaTR;
                    amarillo = mResourcesManager.E_amarillaTR;
                    verde = mResourcesManager.E_verdeTR;
                    azul = mResourcesManager.E_azulTR;
                    morado = mResourcesManager.E_moradaTR;
                    rosa = mResourcesManager.E_rosaTR;
                    marron = mResourcesManager.E_marronTR;
                    break;
                    
                case 1:
                    rojo = mResourcesManager.L_rojaTR;
                    naranja = mResourcesManager.L_naranjaTR;
                    amarillo = mResourcesManager.L_amarillaTR;
                    verde = mResourcesManager.L_verdeTR;
                    azul = mResourcesManager.L_azulTR;
                    morado = mResourcesManager.L_moradaTR;
                    rosa = mResourcesManager.L_rosaTR;
                    marron = mResourcesManager.L_marronTR;
                    break;
                    
                case 2:
                    rojo = mResourcesManager.N_rojaTR;
                    naranja = mResourcesManager.N_naranjaTR;
                    amarillo = mResourcesManager.N_amarillaTR;
                    verde = mResourcesManager.N_verdeTR;
                    azul = mResourcesManager.N_azulTR;
                    morado = mResourcesManager.N_moradaTR;
                    rosa = mResourcesManager.N_rosaTR;
                    marron = mResourcesManager.N_marronTR;
                    break;
                    
                default:
                    break;
            }
        }
        
        /**
         * Adds to swaptime rather than replacing it, so repeated pauses during one note add up.
         * Example: paused at 150 ms, resumed, then paused again 100 ms later gives a swaptime of
         * 250.
         */
        public void setSwaptime(long swap) {
            swaptime += swap;
        }
        
        /**
         * Ms since init for the current note; the pause paths read it to bank the part already
         * played.
         */
        public long getTime() {
            return time;
        }
        
        /**
         * Written from other threads; clearing it freezes the wait loop's clock and stops the note
         * loop after the current note.
         */
        public void setRunning(boolean run) {
            running = run;
        }
        
        public boolean getRunning() {
            return running;
        }
        
        public int getSize() {
            return size;
        }
        
        /**
         * Restarts the note clock. After a pause, time counts from 0 again while the earlier part
         * is held in swaptime.
         */
        public void setInit(){
            init = SystemClock.uptimeMillis();
        }
        
        /**
         * Trail effect for a new note. A copy of the trail texture starts one texture height above
         * pY, slides to y 760 while fading out over 1.2 s, and is then removed. It is called
         * inside create_nota's posted runnable, so it runs on the update thread.
         */
        private void create_estela(float pX, float pY){
            final Sprite estela = new Sprite(pX, pY + mResourcesManager.estelaTR.getHeight(), 
                    mResourcesManager.estelaTR.deepCopy(), mResourcesManager.vbom);
            // Alpha blending lets the AlphaModifier fade show.
            estela.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
            estela.registerEntityModifier(new LoopEntityModifier(
                new ParallelEntityModifier(
                    new MoveYModifier(1.2F, pY + mResourcesManager.estelaTR.getHeight(), 
                            760F),
                    new AlphaModifier(1.2F, 1.0F, 0.0F)
                ), 1, new IEntityModifier.IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                    }
                    @Override
                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                        // The detach is posted, so the sprite leaves the scene after the current
                        // update instead of while the engine is still running its modifier.
                        scene.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                estela.clearEntityModifiers();
                                scene.detachChild(estela);
                            }
                        });
                    }
                }
            ));
            scene.attachChild(estela);
        }
        
        /**
         * Spawns one falling note. The sprite is built on this thread, then added to the key's
         * note list, given its fall and attached on the update thread. The fall runs from spawnY
         * 1230 to -150 in 3 s, 460 units a second, so a note reaches the keys at y 270 about 2.09
         * s after spawning; when the fall ends it is detached.
         */
        private void create_nota(final Tecla tecla, final float pX, final float pY, ITextureRegion mTR){
            /*Crear notas*/
            final Sprite nota = new Sprite(pX, pY, mTR, 
                mResourcesManager.vbom);
            // Added and attached on the engine's update thread, which walks the key's notes and
            // the scene's children, rather than on this song thread.
            scene.postRunnable(new Runnable() {
                @Override
                public void run() {
                    /*Agregarlo al array*/
                    tecla.getNotas().add(nota);
                    /*Modificar*/
                    tecla.getNotas().get(tecla.getNotas().size()-1).registerEntityModifier(new LoopEntityModifier(
                        new MoveYModifier(3F, spawnY, - 150F),1, 
                        new IEntityModifier.IEntityModifierListener() {
                            @Override
                            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                            }
                            @Override
                            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                scene.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        nota.clearEntityModifiers();
                                        scene.detachChild(nota);
                                    }
                                });
                            }
                        }			
                    ));
                    create_estela(pX, pY);
                    /*Adjuntar*/
                    scene.attachChild(tecla.getNotas().get(tecla.getNotas().size()-1));
                }
            });
	    // Set right away on this thread, while the list add above still waits for the update
	    // thread.
	    lastTecla = tecla;
        }
	
        /**
         * Waits 1 s, then, while running, spawns the head note, waits out its interval and removes
         * it; when the list is empty it shows the score and resets the game. If running is cleared
         * during a wait, the wait loop freezes in place; if it is cleared between notes, the outer
         * loop spins until playSong sets it again.
         */
        @Override
        public void run() {
            String str_nota = null;
            float interval;
            
            /*Empezar en 1 seg*/
            try {sleep(1000, 0);} catch (InterruptedException e) {e.printStackTrace();}
            size = song.size();
            // Keeps the thread alive while the engine runs and this is still the game's play: a
            // reset, or the song's own end, clears play and so ends the thread. When running is
            // false this loop spins, and the inner loop resumes once playSong sets running again.
            while(mEngine.isRunning() && play == this){
            // The loop is labeled so that an empty song breaks out of this loop only, back to the
            // outer one, which then spins until play changes.
            mainBucle:
                while(running){
                    try{
                        /*Obtener la primera nota*/
                        str_nota = song.get(0).nota;
                    }catch(IndexOutOfBoundsException e){
                        break mainBucle;
                    }
                    /*Obtener el intervalo*/
                    interval = song.get(0).interval;

                    /*Lanzar notas que hayan leido*/
                    switch(str_nota){
                        // These x values follow the key columns set in onCreateScene, within a few
                        // units; each note gets a copy of its key's texture for the mode.
                        case "Do":
                            create_nota(tecla_roja, 148F, spawnY, rojo.deepCopy());
                            break;
                        case "Re":
                            create_nota(tecla_naranja, 382F, spawnY, naranja.deepCopy());
                            break;
                        case "Mi":
                            create_nota(tecla_amarilla, 615F, spawnY, amarillo.deepCopy());
                            break;
                        case "Fa":
                            create_nota(tecla_verde, 847F, spawnY, verde.deepCopy());
                            break;
                        case "Sol":
                            create_nota(tecla_azul, 1076F, spawnY, azul.deepCopy());
                            break;
                        case "La":
                            create_nota(tecla_morada, 1307F, spawnY, morado.deepCopy());
                            break;
                        case "Si":
                            create_nota(tecla_rosa, 1539F, spawnY, rosa.deepCopy());
                            break;
                        case "Do'":
                            create_nota(tecla_marron, 1773F, spawnY, marron.deepCopy());
                            break;
                    }
                    cont++;  // Cantidad total de notas
                    // Starts this note's clock from zero.
                    time = 0;
                    init = SystemClock.uptimeMillis();
                    // Busy-waits until now reaches interval. Example: a 400 ms note paused after
                    // 150 ms has a swaptime of 150; after playSong resets init, now is 150 plus
                    // the new time, so the next note spawns about 250 ms after resuming. While
                    // running is false, time and now stay where they were.
                    while(now < interval){
                        // A reset while paused ends this song's thread here.
                        if(play != this) return;
                        /*Controlar pause*/
                        if(running){
                            time = SystemClock.uptimeMillis() - init;
                            now = swapcontrol + time;
                            // Picks up swaptime for the next pass. The bracket is the few ms
                            // between the two clock reads, usually 0.
                            swapcontrol = swaptime + (SystemClock.uptimeMillis() - init - time);
                        }
                    }
                    // The per-note counters go back to zero, so the next interval is measured on
                    // its own.
                    now = 0;
                    swaptime = 0;
                    swapcontrol = 0;
                    /*Leer la siguiente*/
                    song.remove(0);
                    // Song done: the clock stops, the thread polls every 10 ms until the last key
                    // used reports a count equal to its note list size, and then the stop button
                    // is removed on the update thread, which ends pausing through it.
                    if(song.isEmpty()){
                        running = false;	
                        while(lastTecla.getNotas().size() != lastTecla.getCount()){
                            try {sleep(10, 0);} catch (InterruptedException e) {e.printStackTrace();}
                        }
                        scene.postRunnable(new Runnable() {
                        @Override
                            public void run() {
                                scene.unregisterTouchArea(stopSp);
                                stopSp.detachSelf(); scene.detachChild(stopSp);
                            }
                        });
                        /*Esperar 500ms*/
                        try {sleep(500, 0);} catch (InterruptedException e) {e.printStackTrace();}
                        // The interstitial is shown through the UI thread, since ad views may only
                        // be used there.
                        if(AdCont == 2){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Iad.show();
                                }
                            });
                            AdCont = 0;
                        }else{
                            AdCont++;
                        }
                        /*Mostrar puntuación*/
                        // Rounded to the two decimals shown, so a perfect song whose float sum
                        // falls just short of 100 still reads, and counts, as 100.
                        float puntaje = Math.round(getPuntuacion() * 100) / 100F;
                        final Text text = new Text(0F, 0F, mResourcesManager.yourFont, 
                                String.format("%.2f", puntaje)+"%", 
                                mResourcesManager.vbom);
                            text.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
                        text.setX(camera_width / 2F); 
                        text.setY(camera_height / 2F + text.getHeight()*2F);
                            text.registerEntityModifier(new LoopEntityModifier(
                                new SequenceEntityModifier(
                                new AlphaModifier(1F, 0F, 1.0F),
                                    new DelayModifier(2F),
                                    new AlphaModifier(1F, 1.0F, 0F)
                                ), 1, new IEntityModifier.IEntityModifierListener() {
                                    @Override
                                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                                    }
                                    @Override
                                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                        scene.postRunnable(new Runnable() {
                                            @Override
                                            public void run() {
                                                text.clearEntityModifiers();
                                                text.detachSelf(); scene.detachChild(text);
                                            }
                                        });
                                    }
                                }
                            ));
                        /*Dar el feedback*/
                        String legend = "";
                        // Thresholds on the rounded score: 25.00 gives Mal, 25.01 to 50.00 gives
                        // Medio, 50.01 to 99.99 gives Bien, and 100 and up gives Excelente. A
                        // negative score leaves the legend empty.
                        if(puntaje >= 0 && puntaje <= 25){
                            legend = (String) getText(R.string.Mal);
                        }
                        if(puntaje > 25 && puntaje <= 50){
                            legend = (String) getText(R.string.Medio);
                        }
                        if(puntaje > 50 && puntaje < 100){
                            legend = (String) getText(R.string.Bien);
                        }
                        if(puntaje >= 100){
                            legend = (String) getText(R.string.Excelente);
                        }
                        
                        // Legend text, one and a half of its own heights above the center. Its
                        // fade matches the score's, and when it ends it also clears cont, which
                        // releases the song thread's wait below.
                        final Text text2 = new Text(0F, 0F, 
                                mResourcesManager.yourFont2, 
                                legend, 
                                mResourcesManager.vbom);
                        
                            text2.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
                        text2.setX(camera_width / 2F);
                        text2.setY(camera_height / 2F + text2.getHeight()*1.5F);
                            text2.registerEntityModifier(new LoopEntityModifier(
                                new SequenceEntityModifier(
                                    new AlphaModifier(1F, 0F, 1.0F),
                                    new DelayModifier(2F),
                                    new AlphaModifier(1F, 1.0F, 0F)
                                ), 1, new IEntityModifier.IEntityModifierListener() {
                                    @Override
                                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                                    }
                                    @Override
                                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                        scene.postRunnable(new Runnable() {
                                            @Override
                                            public void run() {
                                                text2.clearEntityModifiers();
                                                text2.detachSelf(); scene.detachChild(text2);
                                                /*Quitar el marcador*/
                                                // Not after a reset: the score up may be the next
                                                // song's.
                                                if(play == Play.this){
                                                    puntos.detachSelf(); scene.detachChild(puntos);
                                                }
                                                // Releases the song thread's wait on cont, about 4 s
                                                // after the texts appear.
                                                cont = 0F;
                                            }
                                        });
                                    }
                                }
                            ));
                        
                        // Attached on the update thread too, like the notes.
                        scene.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                scene.attachChild(text);
                                scene.attachChild(text2);
                            }
                        });
                        
                        // Polls every 10 ms until the legend's fade-out sets cont to 0.
                        while(cont != 0){
                            try {sleep(10, 0);} catch (InterruptedException e) {e.printStackTrace();}
                        }
                        // A reset while the score showed has done all that follows, and the game
                        // may hold the next song.
                        if(play != this) return;
                        // Same reset as resetSong, done on this thread once the score is gone.
                        // play is set to null last, which ends the outer loop and the thread.
                        tecla_roja.initPlay(); tecla_naranja.initPlay(); 
                        tecla_amarilla.initPlay(); tecla_verde.initPlay();
                        tecla_azul.initPlay(); tecla_morada.initPlay(); 
                        tecla_rosa.initPlay(); tecla_marron.initPlay();
                        initPuntos();
                        descheck_song(cancion);
                        cancion = NOTHING;
                        switch_touch_area(true);
                        play = null;
                    }
                }

            }
        }
    }
    
    /**
     * Texture accessors for other classes that hold this activity.
     */
    public ITextureRegion getGoodPushTR(){
        return mResourcesManager.goodPushTR;
    }
    
    public ITextureRegion getPerfectPushTR(){
        return mResourcesManager.perfectPushTR;
    }
    
    /**
     * Adds to the running score rather than setting it, and redraws the text with two decimals:
     * adding 2.5 to 10 shows "12.50%".
     */
    public void setPuntos(float puntuacion){
            this.puntuacion += puntuacion;
            puntos.setText(String.format("%.2f", this.puntuacion) + "%");
    }
    
    public float getPuntuacion(){
        return puntuacion;
    }
    
    /**
     * Zeroes the score and its text; called on reset and at the end of each song.
     */
    public void initPuntos(){
        puntos.setText("0.00%");
        puntuacion = 0F;
    }
    
    /**
     * Current song thread, or null when no song is active.
     */
    public Play getPlay(){
        return play;
    }
}
