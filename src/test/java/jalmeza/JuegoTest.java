/*
 * Runs the game in a window through the initSystem and initGame steps that start follows, with a
 * fake keyboard, then drives it by calling update, render and the input handler directly. All
 * tests share the one static game, fly and terrain built in arrancar, and several move the fly, so
 * each test reads positions afresh.
 */
package jalmeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jme.app.FixedLogicrateGame;
import com.jme.input.KeyBindingManager;
import com.jme.input.KeyInput;
import com.jme.math.Vector3f;
import com.jme.renderer.Camera;
import com.jme.scene.state.LightState;
import com.jme.scene.state.RenderState;
import com.jme.system.DisplaySystem;
import com.jme.util.Timer;
import com.jmex.terrain.TerrainBlock;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.opengl.Display;

/** Pruebas del juego montado como lo monta Juego.start, en una ventana (bajo Xvfb sin pantalla). */
public class JuegoTest {

    /** Teclado de prueba: las teclas que contiene están apretadas. */
    public static class TecladoPrueba extends KeyInput {
        /**
         * Static because KeyInput builds its own instance from the provider class; the tests press
         * and release keys through this shared set.
         */
        static Set<Integer> apretadas = new HashSet<Integer>();
        public boolean isKeyDown(int tecla) { return apretadas.contains(tecla); }
        public String getKeyName(int tecla) { return "" + tecla; }
        /**
         * Parses the names that getKeyName builds, so a key code survives the round trip.
         */
        public int getKeyIndex(String nombre) { return Integer.parseInt(nombre); }
        public void update() { }
        protected void destroy() { }
        public void clear() { apretadas.clear(); }
        public void clearKey(int tecla) { apretadas.remove(tecla); }
    }

    private static Juego juego;
    private static Mosca mosca;
    private static TerrainBlock terreno;

    @BeforeClass
    public static void arrancar() throws Exception {
        // Must come before the game first asks for the keyboard, so that the keyboard it gets is a
        // TecladoPrueba.
        KeyInput.setProvider(TecladoPrueba.class);
        juego = new Juego() {
            {
                // Instance initializer of the anonymous subclass, so these settings (a 640 by 480
                // window, not full screen) are in place before initSystem reads them.
                settings = getNewSettings();
                settings.setFullscreen(false);
                settings.setWidth(640);
                settings.setHeight(480);
            }
        };
        juego.initSystem();
        // Como FixedLogicrateGame.start, que pone su reloj antes de initGame.
        Field reloj = FixedLogicrateGame.class.getDeclaredField("timer");
        reloj.setAccessible(true);
        reloj.set(juego, Timer.getTimer());
        juego.initGame();
        mosca = (Mosca) juego.scene.getChild("Mosca");
        terreno = (TerrainBlock) juego.scene.getChild("Terrain");
    }

    private static float alturaSobreSuelo(Vector3f punto) {
        return punto.y - terreno.getHeight(punto);
    }

    @Test
    public void arrancaConTerrenoCieloLuzYMosca() {
        assertEquals("Juego de la mosca y las bolas", Display.getTitle());
        assertTrue(juego.scene.getChild("universo") instanceof MiSkyBox);
        LightState luz = (LightState) juego.scene.getRenderState(RenderState.RS_LIGHT);
        assertTrue(luz.get(0).isShadowCaster());
        assertNotNull(terreno);
        assertNotNull(mosca.getChild("mosca")); // el modelo cargado con CargadorModelos
        juego.render(0);
    }

    @Test
    public void laMoscaVuelaSobreElSueloYLaCamaraNoLoAtraviesa() {
        // clone, because getLocalTranslation returns the live vector that update changes.
        Vector3f inicio = mosca.getLocalTranslation().clone();
        for (int i = 0; i < 10; i++) {
            juego.update(0);
            juego.render(0);
        }
        Vector3f ahora = mosca.getLocalTranslation();
        assertNotEquals(inicio.x, ahora.x, 0.01f);
        float altura = alturaSobreSuelo(ahora);
        // The fly must stay strictly above the terrain and less than 3 units over it.
        assertTrue(altura > 0 && altura < 3);
        Camera cam = DisplaySystem.getDisplaySystem().getRenderer().getCamera();
        // The camera must stay at least 2 units above the ground below it, with 0.01 of tolerance.
        assertTrue(alturaSobreSuelo(cam.getLocation()) >= 2 - 0.01f);
    }

    @Test
    public void lasFlechasMuevenLaMoscaYEscapeSigueLigado() {
        // Lo que la mosca avanza por sí sola en cada update del manejador, sin teclas.
        Vector3f antes = mosca.getLocalTranslation().clone();
        juego.input.update(0);
        // This step is subtracted below, so each arrow key is judged only by the displacement it
        // adds.
        Vector3f paso = mosca.getLocalTranslation().subtract(antes);

        int[] teclas = {KeyInput.KEY_UP, KeyInput.KEY_DOWN, KeyInput.KEY_LEFT, KeyInput.KEY_RIGHT};
        // Up and down move along z and left and right along x, one unit per handler update.
        Vector3f[] esperado = {new Vector3f(0, 0, 1), new Vector3f(0, 0, -1),
            new Vector3f(1, 0, 0), new Vector3f(-1, 0, 0)};
        for (int i = 0; i < teclas.length; i++) {
            TecladoPrueba.apretadas.add(teclas[i]);
            antes = mosca.getLocalTranslation().clone();
            juego.input.update(0);
            // Released right after the update so that the next key is measured alone.
            TecladoPrueba.apretadas.clear();
            Vector3f movido = mosca.getLocalTranslation().subtract(antes).subtractLocal(paso);
            assertTrue("tecla " + teclas[i] + ": " + movido, movido.distance(esperado[i]) < 0.001f);
        }

        TecladoPrueba.apretadas.add(KeyInput.KEY_ESCAPE);
        // Escape only has to make the exit command valid; the test does not run the loop that
        // would act on it.
        assertTrue(KeyBindingManager.getKeyBindingManager().isValidCommand("exit"));
        TecladoPrueba.apretadas.clear();
    }

    @Test
    public void laEtiquetaOuchCuelgaDeLaMoscaMientrasTocaUnaBola() {
        // La bola sobre el suelo más bajo, para que la mosca no pase por encima de ella.
        Vector3f centro = null;
        // Keeps the ball whose centre has the lowest ground height; on a tie the first one found
        // stays.
        for (String nombre : new String[] {"bola1", "bola2", "bola3", "bola4"}) {
            Vector3f c = juego.scene.getChild(nombre).getWorldBound().getCenter();
            if (centro == null || terreno.getHeight(c) < terreno.getHeight(centro)) {
                centro = c.clone();
            }
        }
        mosca.getLocalTranslation().set(centro);
        juego.update(0);
        juego.update(0);
        assertNotNull(mosca.getChild("etiqueta"));
        // Two children means the second update did not add another label while contact went on.
        assertEquals(2, mosca.getQuantity()); // el modelo y una sola etiqueta
        juego.render(0);

        // A point the test expects to touch no ball, so one update has to remove the label.
        mosca.getLocalTranslation().set(128, 0, 128);
        juego.update(0);
        assertNull(mosca.getChild("etiqueta"));
    }
}
