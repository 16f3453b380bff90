/*
 * Checks that core's main and Object methods are looked up in vars of the dorvovio.core namespace
 * at each call. run captures what main prints by binding *out* to a StringWriter around the call.
 * The tests rebind and unbind those vars while running, to show that a bound var takes over a
 * method and an unbound one falls back to Object behaviour.
 */
package dorvovio;

import static org.junit.Assert.*;

import clojure.java.api.Clojure;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;
import java.io.StringWriter;
import org.junit.Test;

public class coreTest {

    static String run(String... args) {
        StringWriter out = new StringWriter();
        // Binding *out* to the writer captures what -main prints; popping in finally restores it
        // even if main throws.
        Var.pushThreadBindings(RT.map(RT.OUT, out));
        try {
            core.main(args);
        } finally {
            Var.popThreadBindings();
        }
        // trim drops the printed line ending before comparing.
        return out.toString().trim();
    }

    @Test
    public void mainGreetsItsArguments() {
        assertEquals("Hello, Ada Grace!", run("Ada", "Grace"));
        assertEquals("Hello, World!", run());
    }

    @Test
    public void mainWithoutMainFnThrows() {
        new core(); // loads the namespace before -main is unbound
        Var main = RT.var("dorvovio.core", "-main");
        Object fn = main.getRawRoot();
        // The root is saved first so finally can put it back for other tests sharing this runtime.
        main.unbindRoot();
        try {
            core.main(new String[0]);
            fail();
        } catch (UnsupportedOperationException e) {
            assertEquals("dorvovio.core/-main not defined", e.getMessage());
        } finally {
            main.bindRoot(fn);
        }
    }

    @Test
    public void objectMethodsGoToBoundVars() {
        core c = new core();
        assertObjectBehaviour(c);

        IFn constantly = Clojure.var("clojure.core", "constantly");
        String[] names = {"-toString", "-equals", "-hashCode", "-clone"};
        Object[] results = {"bound", false, 7L, "copy"};
        // constantly makes each var return its fixed result whatever the arguments, so equals
        // answers false even for the same object.
        for (int i = 0; i < names.length; i++)
            RT.var("dorvovio.core", names[i]).bindRoot(constantly.invoke(results[i]));
        assertEquals("bound", c.toString());
        assertFalse(c.equals(c));
        assertEquals(7, c.hashCode());
        assertEquals("copy", c.clone());

        // Unbinding again must bring back the Object defaults on the same instance.
        for (String name : names)
            RT.var("dorvovio.core", name).unbindRoot();
        assertObjectBehaviour(c);
    }

    static void assertObjectBehaviour(core c) {
        // Unbound -toString leaves Object's class name, @ and hex identity hash.
        assertEquals(core.class.getName() + "@" + Integer.toHexString(System.identityHashCode(c)), c.toString());
        assertEquals(System.identityHashCode(c), c.hashCode());
        assertTrue(c.equals(c));
        assertFalse(c.equals(new core()));
        try {
            c.clone();
            fail();
        } catch (Exception e) {
            assertTrue(e instanceof CloneNotSupportedException);
        }
    }
}
