/*
 * Builds a text label that faces the camera. getBillboard measures the text, paints it in white
 * over the background colour into an image just large enough for it, loads that image as a texture
 * and puts it on a quad under a BillboardNode. The setters only change fields, so they affect
 * later calls to getBillboard and not nodes already built.
 */
package jalmeza;

import com.jme.image.Texture;
import com.jme.scene.BillboardNode;
import com.jme.scene.Spatial;
import com.jme.scene.shape.Quad;
import com.jme.scene.state.TextureState;
import com.jme.system.DisplaySystem;
import com.jme.util.TextureManager;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/** Etiqueta de texto que siempre mira a la cámara. El texto se dibuja con Java 2D sobre el color
 * de fondo y la imagen resultante es la textura de un cuadrado.
 * 
 */
    public class TextLabel2D {

        private String texto;
        private Color fondo = Color.black;
        private Font fuente = new Font("SansSerif", Font.BOLD, 32);

        public TextLabel2D(String ptexto) {
            texto = ptexto;
        }

        public void setText(String ptexto) {
            texto = ptexto;
        }

        public void setBackground(Color pfondo) {
            fondo = pfondo;
        }

        /** Crea el nodo con la etiqueta.
         * @param escala Alto del cuadrado; el ancho guarda la proporción del texto.
         */
        public BillboardNode getBillboard(float escala) {
            // Mide el texto para ajustar la imagen a él, con un margen de 4 pixeles.
            FontMetrics medidas = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB)
                    .createGraphics().getFontMetrics(fuente);
            // Example: text 100 pixels wide and 37 high gives a 108 by 45 image.
            int ancho = medidas.stringWidth(texto) + 8;
            int alto = medidas.getHeight() + 8;

            BufferedImage imagen = new BufferedImage(ancho, alto, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = imagen.createGraphics();
            g.setColor(fondo);
            g.fillRect(0, 0, ancho, alto);
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setColor(Color.white);
            g.setFont(fuente);
            // drawString takes y as the baseline, so adding the ascent puts the top of the tallest
            // glyphs at the 4-pixel margin.
            g.drawString(texto, 4, 4 + medidas.getAscent());
            g.dispose();

            // The texture state comes from the current display's renderer, so the display must
            // already be set up when this runs.
            TextureState ts = DisplaySystem.getDisplaySystem().getRenderer().createTextureState();
            ts.setTexture(TextureManager.loadTexture(imagen, Texture.MinificationFilter.BilinearNoMipMaps,
                    Texture.MagnificationFilter.Bilinear, true));

            // With escala 2 and the 108 by 45 image above, the quad is 2 * 108 / 45 = 4.8 wide and
            // 2 high; the float product keeps the division from being integer division.
            Quad cuadro = new Quad("etiqueta", escala * ancho / alto, escala);
            cuadro.setRenderState(ts);
            // La luz y las sombras no oscurecen el texto.
            cuadro.setLightCombineMode(Spatial.LightCombineMode.Off);
            // La etiqueta no choca con nada (tampoco tiene volumen envolvente).
            cuadro.setIsCollidable(false);

            BillboardNode nodo = new BillboardNode("etiqueta");
            nodo.attachChild(cuadro);
            return nodo;
        }
    }
