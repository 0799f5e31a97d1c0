package jalmeza;

import com.jme.app.FixedLogicrateGame;
import com.jme.bounding.BoundingBox;
import com.jme.image.Texture;
import com.jme.input.ChaseCamera;
import com.jme.input.InputHandler;
import com.jme.input.KeyBindingManager;
import com.jme.input.KeyInput;
import com.jme.intersection.BoundingCollisionResults;
import com.jme.intersection.CollisionResults;
import com.jme.light.DirectionalLight;
import com.jme.math.FastMath;
import com.jme.math.Vector3f;
import com.jme.renderer.Camera;
import com.jme.renderer.ColorRGBA;
import com.jme.renderer.Renderer;
import com.jme.renderer.pass.BasicPassManager;
import com.jme.renderer.pass.RenderPass;
import com.jme.renderer.pass.ShadowedRenderPass;
import com.jme.scene.BillboardNode;
import com.jme.scene.Node;
import com.jme.scene.Skybox;
import com.jme.scene.Spatial;
import com.jme.scene.state.CullState;
import com.jme.scene.state.LightState;
import com.jme.scene.state.TextureState;
import com.jme.scene.state.ZBufferState;
import com.jme.system.DisplaySystem;
import com.jme.system.GameSettings;
import com.jme.system.JmeException;
import com.jme.system.PropertiesGameSettings;
import com.jme.util.TextureManager;
import com.jme.util.Timer;
import com.jmex.terrain.TerrainBlock;
import com.jmex.terrain.util.MidPointHeightMap;
import com.jmex.terrain.util.ProceduralTextureGenerator;

import java.awt.Color;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

import jmetest.terrain.TestTerrain;

/** Clase principal del juego.
 * 
 */
public class Juego extends FixedLogicrateGame {

    private int width; // Ancho de la ventana de trabajo en pixeles
    private int height; // Alto de la ventana de trabajo en pixeles
    private int depth; // Profundidad
    private int freq; // Frecuencia de pantalla
    private boolean fullscreen; // Pantalla completa?
    private static final Logger logger = Logger.getLogger(Juego.class.getName());
    /**
     * Created when the class loads; buildPassManager fills it and adds it to the pass manager.
     */
    private static ShadowedRenderPass shadowPass = new ShadowedRenderPass();
    private BasicPassManager passManager;
    private Skybox skybox; // skybox del universo
    private Mosca player; // Objeto de la clase mosca que se mueve por el juego
    protected InputHandler input; // entrada de eventos de teclado
    protected Timer timer; // Timer del juego
    private Camera cam; // Camara que vemos
    private ChaseCamera chaser; // Camara para seguir al jugador
    protected Node scene; // Nodo raiz del juego
    private float agl; // Altura del personaje
    private Objects caja; // Objeto genérico que puede colisionar
    private CollisionResults results1; // Resultados de la colision
    private CollisionResults results2; // Resultados de la colision
    private CollisionResults results3; // Resultados de la colision
    private CollisionResults results4; // Resultados de la colision
    private TextLabel2D label = new TextLabel2D("");
    private BillboardNode bNode;
    private Boolean choque = false; // Ha chocado? si/no
    private TerrainBlock tb; // objeto del terreno
    /**
     * Reused every frame as the output of getSurfaceNormal, so no new vector is allocated per
     * frame.
     */
    private Vector3f normal = new Vector3f(); // normal del suelo
    private Secuencia recorrido = new Secuencia(); // Camino recorrido por la mosca
    private Objects bola1, bola2, bola3, bola4; // 4 objetos para que se muevan por el terreno

    public static void main(String[] args) {
        Juego app = new Juego();
        // Asks for the settings dialog on every start, with an image resource.
        app.setConfigShowMode(ConfigShowMode.AlwaysShow, Juego.class.getClassLoader().getResource("jalmeza/images/Autentia.jpg"));
        app.start();
    }

    /** cada frame se recalculan las posiciones de todos los objetos y se chequea el input. */
    protected void update(float interpolacion) {

        // The timer must advance before getTimePerFrame is read, or the previous frame's time
        // would be used.
        timer.update();

        // The value from the fixed-rate loop is replaced by the measured frame time, so movement
        // follows real elapsed time.
        interpolacion = timer.getTimePerFrame();

        // Input runs before the chase camera and the fly, so key actions apply in the same frame.
        input.update(interpolacion); // Mira que teclas estan apretadas (En moscaInputHandler.java)
        chaser.update(interpolacion);
        player.update(interpolacion);  // Mueve a la mosca (En Mosca.java)


        // The skybox is centred on the camera every frame and refreshed right away, so the camera
        // never reaches its walls.
        skybox.setLocalTranslation(cam.getLocation());
        skybox.updateGeometricState(0, true);

        if (KeyBindingManager.getKeyBindingManager().isValidCommand("exit")) {
            // finished is set before the process exits.
            this.finished = true;
            System.exit(0);
        }

        // Keeps the camera at least 2 units above the terrain at its current x,z. cam.update
        // applies the corrected position.
        if (cam.getLocation().y < tb.getHeight(cam.getLocation()) + 2.0f) {
            cam.getLocation().y = tb.getHeight(cam.getLocation()) + 2.0f;
            cam.update();
        }

        // agl is the fly's half height plus a margin. The check leaves y unchanged when the height
        // lookup is NaN or infinite.
        float characterMinHeight = tb.getHeight(player.getLocalTranslation()) + agl;
        if (!Float.isInfinite(characterMinHeight) && !Float.isNaN(characterMinHeight)) {
            player.getLocalTranslation().y = characterMinHeight;
        }

        // Rotacion de la mosca dependiendo del desnivel del terreno
        tb.getSurfaceNormal(player.getLocalTranslation(), normal);
        if (normal != null) {
            player.rotateUpTo(normal);
        }

        // Actualiza las posiciones de todos los objetos
        scene.updateGeometricState(interpolacion, true);

        // Choques con las bolas. Mientras la mosca toque alguna, lleva la etiqueta encima.
        int toques = chocaCon(bola1, results1) + chocaCon(bola2, results2)
                + chocaCon(bola3, results3) + chocaCon(bola4, results4);
        if (toques > 0 && !choque) {
            CrearEtiqueta();
        } else if (toques == 0 && choque) {
            BorrarEtiqueta();
        }
        choque = toques > 0;

        // Each tick GoTo turns the fly toward this point again and adds a step that shrinks as the
        // fly nears it, on top of the step from player.update.
        player.GoTo(new Vector3f(150, 0, 70));

    }

    /** renderiza el juego */
    protected void render(float interpolacion) {
        // Buffers are cleared before the passes, or the previous frame would still show.
        display.getRenderer().clearBuffers();
        /** Draw the rendered pass to the screen. */
        passManager.renderPasses(display.getRenderer());
    }

    /**
     * The label is raised 3 units above the fly's origin and moves with the fly.
     */
    private void CrearEtiqueta() {
        label.setText("Ouch!!!!!");
        bNode = label.getBillboard(2.0f);
        bNode.getLocalTranslation().y += 3.0f;
        player.attachChild(bNode);
        // La etiqueta toma los estados de la escena (luz, z-buffer), que la pasada de sombras necesita.
        player.updateRenderState();
    }

    private void BorrarEtiqueta() {
        player.detachChild(bNode);
    }

    /** Vacía los resultados, busca los choques de la mosca con la bola (processCollisions corre
     * el manejador de esos resultados) y devuelve cuántos hay. */
    private int chocaCon(Objects bola, CollisionResults results) {
        results.clear();
        player.calculateCollisions(bola, results);
        return results.getNumber();
    }

    /** inicializa los componentes del juego. */
    protected void initGame() {

        // Lista de eventos para mirar las colisiones
        results1 = new BoundingCollisionResults() {

            @Override
            public void processCollisions() {
                // Only acts when at least one collision was recorded. The four results send the
                // fly around the balls in the order 1→2→3→4→1.
                if (getNumber() > 0) {
                    player.GoTo(bola2.getWorldTranslation());
                
                }
            }
        };


        results2 = new BoundingCollisionResults() {

            @Override
            public void processCollisions() {
                if (getNumber() > 0) {
                    player.GoTo(bola3.getWorldTranslation());
                }
            }
        };


        results3 = new BoundingCollisionResults() {

            @Override
            public void processCollisions() {
                if (getNumber() > 0) {
                    player.GoTo(bola4.getWorldTranslation());
                }
            }
        };

        
        results4 = new BoundingCollisionResults() {

            @Override
            public void processCollisions() {
                if (getNumber() > 0) {
                    player.GoTo(bola1.getWorldTranslation());
                }
            }
        };
        

        display.setTitle("Juego de la mosca y las bolas");

        // Escena del juego
        scene = new Node("Escena Global");


        // buffer del renderer
        ZBufferState buf = display.getRenderer().createZBufferState();
        buf.setEnabled(true);
        // LessThanOrEqualTo also draws fragments at equal depth, not only nearer ones.
        buf.setFunction(ZBufferState.TestFunction.LessThanOrEqualTo);
        scene.setRenderState(buf);

        //Culling
        CullState cs = display.getRenderer().createCullState();
        // Back faces are skipped, so models must face outward or they disappear.
        cs.setCullFace(CullState.Face.Back);
        scene.setRenderState(cs);

        // Monta todos los elementos
        buildTerrain();
        buildLighting();
        buildSkyBox();
        buildSecuence();
        buildObjects();
        buildPlayer();
        buildChaseCamera();
        buildInput();
        buildPassManager();

        // Computes world bounds and pushes the render states set above through the tree before the
        // first frame.
        scene.updateGeometricState(0, true);
        scene.updateRenderState();

        // 25 logic ticks per second.
        setLogicTicksPerSecond(25);
    }

    private void buildSecuence() {
        // The path starts with the origin point (0,0,0).
        recorrido.Add(new Vector3f());
    }

    private void buildPassManager() {

        passManager = new BasicPassManager();

        /** Only skybox is in the standard pass. */
        RenderPass rPass = new RenderPass();
        // Passes render in the order they are added, so the skybox is drawn before the shadowed
        // scene.
        rPass.add(skybox);
        passManager.add(rPass);

        /** Other spatials are in the shadowed pass. */
        shadowPass.add(scene);
        // Only the player casts shadows.
        shadowPass.addOccluder(player);
        shadowPass.setRenderShadows(true);
        // This depends on the 8 stencil bits requested in initSystem.
        shadowPass.setLightingMethod(ShadowedRenderPass.LightingMethod.Modulative);
        passManager.add(shadowPass);

    }

    private void buildPlayer() {

        // Cargador de modelos
        Spatial moscaCargadaNodo = null;
        try {
            // On failure the error is only logged, and moscaCargadaNodo stays null when the Mosca
            // is built.
            CargadorModelos c = new CargadorModelos(Juego.class.getClassLoader().getResource("jalmeza/modelos/default-jme.xml"));
            moscaCargadaNodo = c.CargaModelo();
            moscaCargadaNodo.setModelBound(new BoundingBox());
            moscaCargadaNodo.updateModelBound();
            moscaCargadaNodo.setLocalScale(1);
        } catch (Exception e) {
            e.printStackTrace();
            logger.log(Level.INFO, "Imposible insertar modelo");
        }


        // Inicializa el player en el 100,0,100
        player = new Mosca("Mosca", moscaCargadaNodo);
        // y is replaced every frame by the terrain height plus agl.
        player.setLocalTranslation(new Vector3f(100, 0, 100));
        label.setBackground(Color.red);
        player.attachChild(bNode);

        scene.attachChild(player);
        // The world bound must be computed before agl reads it.
        scene.updateGeometricState(0, true);

        // The cast expects a BoundingBox world bound. For example, yExtent 1.0 gives agl = 1.75.
        agl = ((BoundingBox) player.getWorldBound()).yExtent + .75f;


        player.setRenderQueueMode(Renderer.QUEUE_OPAQUE);

    }

    private void buildLighting() {
        DirectionalLight light = new DirectionalLight();
        light.setDiffuse(new ColorRGBA(1f, 1f, 1f, 1f));
        light.setAmbient(new ColorRGBA(.5f, .5f, .5f, .5f));
        // Light points down at 45° toward +x.
        light.setDirection(new Vector3f(1, -1, 0));
        // Needed so the shadow pass produces shadows from this light.
        light.setShadowCaster(true);
        light.setEnabled(true);


        LightState lightState = display.getRenderer().createLightState();
        lightState.setEnabled(true);
        // Set up a base amount of ambient light to lighten shadows.
        lightState.setGlobalAmbient(new ColorRGBA(0.2f, 0.2f, 0.2f, 1));

        lightState.attach(light);

        scene.setRenderState(lightState);

    }

    private void buildTerrain() {
        // Create a heightmap to base the terrain information off of.
        MidPointHeightMap heightMap = new MidPointHeightMap(64, 1.0f);

        // Samples are 4 units apart; heights are scaled by 0.0575, so a height of 200 becomes 11.5
        // units.
        Vector3f terrainScale = new Vector3f(4, 0.0575f, 4);
        tb = new TerrainBlock("Terrain", heightMap.getSize(), terrainScale,
                heightMap.getHeightMap(), new Vector3f(0, 0, 0));
        tb.setModelBound(new BoundingBox());
        tb.updateModelBound();


        // Crea una textura del suelo
        ProceduralTextureGenerator pt = new ProceduralTextureGenerator(
                heightMap);
        // Each texture gets a low, optimal and high height band. The bands overlap so neighbouring
        // textures blend.
        pt.addTexture(new ImageIcon(TestTerrain.class.getClassLoader().getResource(
                "jalmeza/texturas/grassb.png")), -128, 0, 128);
        pt.addTexture(new ImageIcon(TestTerrain.class.getClassLoader().getResource(
                "jalmeza/texturas/dirt.jpg")), 0, 128, 255);
        pt.addTexture(new ImageIcon(TestTerrain.class.getClassLoader().getResource(
                "jalmeza/texturas/highest.jpg")), 128, 255, 384);
        // 32 is the size of the generated texture.
        pt.createTexture(32);

        TextureState ts = display.getRenderer().createTextureState();
        Texture t1 = TextureManager.loadTexture(pt.getImageIcon().getImage(),
                Texture.MinificationFilter.Trilinear,
                Texture.MagnificationFilter.Bilinear, true);
        ts.setTexture(t1, 0);
        Texture t2 = TextureManager.loadTexture(TestTerrain.class.getClassLoader().getResource(
                "jalmeza/texturas/Detail.jpg"),
                Texture.MinificationFilter.Trilinear,
                Texture.MagnificationFilter.Bilinear);
        ts.setTexture(t2, 1);
        t2.setWrap(Texture.WrapMode.Repeat);

        t1.setApply(Texture.ApplyMode.Combine);
        // Unit 0 multiplies the terrain texture by the lit vertex colour.
        t1.setCombineFuncRGB(Texture.CombinerFunctionRGB.Modulate);
        t1.setCombineSrc0RGB(Texture.CombinerSource.CurrentTexture);
        t1.setCombineOp0RGB(Texture.CombinerOperandRGB.SourceColor);
        t1.setCombineSrc1RGB(Texture.CombinerSource.PrimaryColor);
        t1.setCombineOp1RGB(Texture.CombinerOperandRGB.SourceColor);

        t2.setApply(Texture.ApplyMode.Combine);
        // AddSigned adds the detail and subtracts 0.5, so mid-grey detail leaves the result
        // unchanged.
        t2.setCombineFuncRGB(Texture.CombinerFunctionRGB.AddSigned);
        t2.setCombineSrc0RGB(Texture.CombinerSource.CurrentTexture);
        t2.setCombineOp0RGB(Texture.CombinerOperandRGB.SourceColor);
        t2.setCombineSrc1RGB(Texture.CombinerSource.Previous);
        t2.setCombineOp1RGB(Texture.CombinerOperandRGB.SourceColor);

        tb.setRenderState(ts);
        // The detail texture in unit 1 repeats 16 times across the block.
        tb.setDetailTexture(1, 16);

        tb.setRenderQueueMode(Renderer.QUEUE_OPAQUE);
        scene.attachChild(tb);
        
    }

    private void buildSkyBox() {

        // Also part of the scene; its position is reset to the camera's in update.
        skybox = new MiSkyBox();
        scene.attachChild(skybox);
    }

    private void buildObjects() {
        TextureState ts = display.getRenderer().createTextureState();
        Texture t0 = TextureManager.loadTexture(Juego.class.getClassLoader().getResource("jalmeza/texturas/wall.jpg"),
                Texture.MinificationFilter.Trilinear,
                Texture.MagnificationFilter.Bilinear);
        t0.setWrap(Texture.WrapMode.Repeat);
        ts.setTexture(t0);



        bola1 = new Objects("bola1");
        bola1.setRenderState(ts);

        bola2 = new Objects("bola2");
        bola2.setRenderState(ts);

        bola3 = new Objects("bola3");
        bola3.setRenderState(ts);

        bola4 = new Objects("bola4");
        bola4.setRenderState(ts);


        bola1.setLocalTranslation(50, 3, 2);
        bola2.setLocalTranslation(50, 3, 50);
        bola3.setLocalTranslation(2, 3, 50);
        bola4.setLocalTranslation(2, 3, 2);
        scene.attachChild(bola1);
        scene.attachChild(bola2);
        scene.attachChild(bola3);
        scene.attachChild(bola4);

        for (int i = 0; i <= recorrido.Tamaño(); i++) {
        }


    }

    private void buildChaseCamera() {
        HashMap<String, Object> props = new HashMap<String, Object>();

        props.put("maxRollOut", "6");
        props.put("minRollOut", "3");
        // 45°. The third component of sphereCoords is PI/6, which is 30°.
        props.put("maxAscent", "" + FastMath.QUARTER_PI);
        props.put("sphereCoords", new Vector3f(5, 0, FastMath.PI / 6));
        props.put("dampingK", "4");
        props.put("springK", "9");


        //init chase camera
        chaser = new ChaseCamera(cam, player, props);
        // The camera stays between 40 and 80 units from the player.
        chaser.setMaxDistance(80);
        chaser.setMinDistance(40);
    }

    private void buildInput() {
        // Must run after buildPlayer, since the handler keeps the player it is given.
        input = new moscaInputHandler(player, settings.getRenderer());
    }

    /** Reinicia la ventana. */
    protected void reinit() {
        // Uses the values captured in initSystem.
        display.recreateWindow(width, height, depth, freq, fullscreen);
    }

    /** Termina el juego. */
    @Override
    protected void quit() {
        super.quit();
        System.exit(0);
    }

    protected void cleanup() {
    }

    /** Inicializa la ventana del juego. */
    protected void initSystem() {

        width = settings.getWidth();
        height = settings.getHeight();
        depth = settings.getDepth();
        freq = settings.getFrequency();
        fullscreen = settings.isFullscreen();

        try {
            display = DisplaySystem.getDisplaySystem(settings.getRenderer());
            // Stencil bits are required by the shadowed render pass.
            display.setMinStencilBits(8);
            display.createWindow(width, height, depth, freq, fullscreen);
            cam = display.getRenderer().createCamera(width, height);
        } catch (JmeException e) {
            logger.log(Level.SEVERE, "Could not create displaySystem", e);
            System.exit(1);
        }

        // A clone, so the shared constant is never changed through the renderer.
        display.getRenderer().setBackgroundColor(ColorRGBA.black.clone());

        // 45° field of view, near plane 1 and far plane 200. For example, 800×600 gives an aspect
        // ratio of 1.333.
        cam.setFrustumPerspective(45.0f, (float) width / height, 1, 200);
        cam.setLocation(new Vector3f(-100.0f, 100.0f, -100.0f));
        cam.update();

        timer = Timer.getTimer();

        display.getRenderer().setCamera(cam);

        // The manager is shared: the handler built in buildInput adds its keys and keeps this one.
        KeyBindingManager.getKeyBindingManager().set("exit", KeyInput.KEY_ESCAPE);
    }

    static class DefaultGameSettings extends PropertiesGameSettings {
        static {
            // Used when properties.cfg does not set full screen.
            defaultFullscreen = Boolean.TRUE;
        }

        DefaultGameSettings() {
            super("properties.cfg");
            load();
        }
    }

    @Override
    protected GameSettings getNewSettings() {

        return new DefaultGameSettings();
    }
}
