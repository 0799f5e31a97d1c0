/* Sustituto de sun.misc.Service, que Java 9 retiró y que DisplaySystem de jME 2 llama. Pasa la
 * búsqueda de proveedores a java.util.ServiceLoader. Se compila aparte dentro del módulo
 * jdk.unsupported y la JVM lo recibe con --patch-module (ver pom.xml).
 */
package sun.misc;

import java.util.Iterator;
import java.util.ServiceLoader;

public final class Service {

    private Service() {
    }

    public static <S> Iterator<S> providers(Class<S> servicio) {
        // Un módulo con nombre tiene que declarar el servicio antes de buscarlo.
        Service.class.getModule().addUses(servicio);
        // Errors in provider files come out as java.util.ServiceConfigurationError, not as the
        // sun.misc.ServiceConfigurationError that the JDK's sun.misc.Service threw.
        return ServiceLoader.load(servicio).iterator();
    }
}
