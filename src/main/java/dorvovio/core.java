/*
 * Loads the Clojure namespace dorvovio.core when the class initializes, then routes main, clone,
 * hashCode, toString and equals to that namespace's private -prefixed functions. Each method calls
 * its function with this instance, and equals also passes the other object; if the var is unbound
 * or null, it falls back to the Object behaviour.
 */
package dorvovio;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

public class core{

/**
 * Field initializers run before the static load block, so these vars exist even if the namespace
 * never defines them.
 */
static private final Var mainVar = Var.internPrivate("dorvovio.core", "-main");
static private final Var equalsVar = Var.internPrivate("dorvovio.core", "-equals");
static private final Var toStringVar = Var.internPrivate("dorvovio.core", "-toString");
static private final Var hashCodeVar = Var.internPrivate("dorvovio.core", "-hashCode");
static private final Var cloneVar = Var.internPrivate("dorvovio.core", "-clone");

public Object clone(){

    try {
        Var f = cloneVar;
        Object fn = f.isBound() ? f.get() : null;
        // Checked exceptions, including any from super.clone, leave through rethrow unchecked.
        return fn != null ? ((IFn)fn).invoke(this) :  super.clone();
    } catch (Throwable e) {
        throw rethrow(e);
    }
}

public int hashCode(){

    Var f = hashCodeVar;
    Object fn = f.isBound() ? f.get() : null;
    return fn != null ? ((Number)((IFn)fn).invoke(this)).intValue() :  super.hashCode();
}

public String toString(){

    Var f = toStringVar;
    Object fn = f.isBound() ? f.get() : null;
    return fn != null ? (String)((IFn)fn).invoke(this) :  super.toString();
}

public boolean equals(Object obj){

    Var f = equalsVar;
    Object fn = f.isBound() ? f.get() : null;
    return fn != null ? (Boolean)((IFn)fn).invoke(this, obj) :  super.equals(obj);
}

static
{
    RT.var("clojure.core", "load").invoke("/dorvovio/core");
}

public static void main(String[] args)
{
    Var f = mainVar;
    Object fn = f.isBound() ? f.get() : null;
	// RT.seq spreads args, so -main receives each string as a separate argument.
	if(fn != null)
        ((IFn)fn).applyTo(RT.seq(args));
	else
    	throw new UnsupportedOperationException("dorvovio.core/-main not defined");
}

// Throws any throwable unchecked, so checked exceptions pass through undeclared.
private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
{
    throw (T) thrown;
}

}
