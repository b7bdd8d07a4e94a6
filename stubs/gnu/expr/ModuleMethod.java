package gnu.expr;

import gnu.mapping.ProcedureN;

/**
 * Stand-in for the ModuleMethod of older Kawa, which the served Kawa 3.1.1 no longer has: a
 * procedure that runs body number selector of its module, with its arity packed as max<<12 | min.
 */
public class ModuleMethod extends ProcedureN {
   /**
    * A module that runs the numbered bodies of its ModuleMethods.
    */
   public interface Bodies {
      Object applyN(ModuleMethod method, Object[] args) throws Throwable;
   }

   public final ModuleBody module;
   public final int selector;
   private final int numArgs;

   public ModuleMethod(ModuleBody module, int selector, Object name, int numArgs) {
      super(name == null ? null : name.toString());
      this.module = module;
      this.selector = selector;
      this.numArgs = numArgs;
   }

   @Override
   public int numArgs() {
      return numArgs;
   }

   @Override
   public Object applyN(Object[] args) throws Throwable {
      checkArgCount(this, args.length);
      // Older Kawa's ModuleBody dispatched the selector itself; here the module must implement
      // Bodies.
      return ((Bodies)module).applyN(this, args);
   }
}
