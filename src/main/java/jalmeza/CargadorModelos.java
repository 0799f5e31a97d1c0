package jalmeza;

import com.jme.bounding.BoundingBox;
import com.jme.scene.Spatial;
import com.jme.util.export.xml.XMLImporter;

import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

    /** Clase para cargar modelos 3D en formato XML
     * 
     */
    public class CargadorModelos {

        private static final Logger logger = Logger.getLogger(CargadorModelos.class.getName());

        /** url del modelo que se va a cargar */
        private URL urlmodelo = null;

        /** Importador de ficheros XML */
        protected XMLImporter xmlImporter = XMLImporter.getInstance();

        /**
         * Crea un nuevo cargador para un modelo en formato XML
         *  @param path Ruta donde se encuentra el modelo.
         */
        CargadorModelos(URL path) {
            urlmodelo = path;
        }

        /** Carga el modelo del fichero que se pase */
        protected Spatial CargaModelo() {
            Spatial espacioCargado = null;
            try {
                // The importer returns a generic object; the cast expects the XML root to be a
                // Spatial, and a failed cast is caught below like any other load error.
                espacioCargado = (Spatial) xmlImporter.load(urlmodelo);
            } catch (Exception e) {
                logger.log(Level.INFO, "Error al cargar fichero: " + urlmodelo, e);
                // Every load failure is rethrown with its cause attached, so the caller sees the
                // failure instead of an unusable model.
                throw new IllegalArgumentException("Error al cargar el modelo: "+ urlmodelo, e);                
            }

            // Calcula el volumen envolvente del modelo
            espacioCargado.setModelBound(new BoundingBox());
            // This must follow setModelBound, because the box is only fitted to the geometry here.
            espacioCargado.updateModelBound();
            return espacioCargado;
        }

    }
