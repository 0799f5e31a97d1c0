/*
 * Builds the game's sky as a box whose six faces each get their own texture, loaded from the
 * classpath. The constructor loads all six images, assigns them to the faces and then queues their
 * upload on the render thread. Juego attaches the box to the scene, moves it to the camera
 * position every frame and draws it in its own render pass.
 */
package jalmeza;

import com.jme.image.Texture;
import com.jme.scene.Skybox;
import com.jme.util.GameTaskQueue;
import com.jme.util.GameTaskQueueManager;
import com.jme.util.TextureManager;

import java.util.concurrent.Callable;

/** Clase que gestiona el cielo del juego.
 * 
 */
    public class MiSkyBox extends Skybox {

        public MiSkyBox() {
            super("universo", 100, 100, 100);
            Texture north, south, east, west, up, down;
            north = cargaTextura("jalmeza/texturas/north.jpg");
            south = cargaTextura("jalmeza/texturas/south.jpg");
            east = cargaTextura("jalmeza/texturas/east.jpg");
            west = cargaTextura("jalmeza/texturas/west.jpg");
            up = cargaTextura("jalmeza/texturas/top.jpg");
            down = cargaTextura("jalmeza/texturas/bottom.jpg");

            this.setTexture(Skybox.Face.North, north);
            this.setTexture(Skybox.Face.West, west);
            this.setTexture(Skybox.Face.South, south);
            this.setTexture(Skybox.Face.East, east);
            this.setTexture(Skybox.Face.Up, up);
            this.setTexture(Skybox.Face.Down, down);

            // Preload the textures on the render thread, once they
            // have been set.
            Callable<?> preload = new Callable<Object>() {

                public Object call() throws Exception {
                    preloadTextures();
                    return null;
                }

            };
            GameTaskQueueManager.getManager().getQueue(GameTaskQueue.RENDER).enqueue(preload);

            // Pushes the texture states just set down to the face geometry.
            this.updateRenderState();
        }

        /**
         * Uses bilinear filtering without mipmaps, so each face keeps a single resolution.
         */
        Texture cargaTextura(String nombre) {
            return TextureManager.loadTexture(
                    MiSkyBox.class.getClassLoader().getResource(nombre),
                    Texture.MinificationFilter.BilinearNoMipMaps, Texture.MagnificationFilter.Bilinear);
           
        }
    }
