/*
 * Defines an App Inventor screen with three buttons that start, stop and briefly duck looping
 * audio players, plus a banner ad. The constructor binds every handler and init thunk to a
 * ModuleMethod. run(CallContext) then either applies each global, form property, event handler and
 * component at once in the REPL, or queues it into four lists. $define drains those lists in a
 * fixed order: it registers events, creates components into fields and the form environment,
 * evaluates globals, forces the form-property promise, runs each init thunk, then calls Initialize
 * on each component. dispatchEvent later sends each delegated event to the handler bound under its
 * component-and-event name.
 */
package io.zaldatec.samiu8336.Car_Horn;

import com.google.appinventor.components.runtime.AdmobBanner;
import com.google.appinventor.components.runtime.Button;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HandlesEventDispatching;
import com.google.appinventor.components.runtime.HorizontalArrangement;
import com.google.appinventor.components.runtime.MakeroidExoPlayer;
import com.google.appinventor.components.runtime.Player;
import com.google.appinventor.components.runtime.SpaceView;
import com.google.appinventor.components.runtime.errors.PermissionException;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.appinventor.components.runtime.util.RetValManager;
import com.google.appinventor.components.runtime.util.RuntimeErrorAlert;
import com.google.youngandroid.runtime;

import gnu.expr.Language;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.Format;
import gnu.kawa.functions.GetNamedPart;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.Consumer;
import gnu.lists.FString;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.lists.PairWithPosition;
import gnu.lists.VoidConsumer;
import gnu.mapping.CallContext;
import gnu.mapping.Environment;
import gnu.mapping.Promise;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;
import gnu.math.IntNum;

import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.kawa.mstrings;
import kawa.standard.Scheme;

/**
 * Extends Form so the component runtime drives it as a screen, and implements Runnable so run()
 * executes the module body. Component fields, environments and queues are per instance, but the
 * init thunks are static and are reassigned by each construction.
 */
public class Ferrari extends Form implements Runnable {
   /**
    * run(CallContext) sets this to null and $define sets it to this only after run() returns, so
    * it is null while components are being queued.
    */
   public static Ferrari Ferrari;
   /**
    * Zero-argument thunks shared by all instances but assigned only in the constructor, so they
    * are null until a Ferrari is constructed; run(CallContext) queues them, which is why
    * construction must come before run. Each component has a pair: the InitRepl thunk goes to
    * addComponentWithinRepl and the other to addToComponents.
    */
   static ModuleMethod theNullValueInit;
   static ModuleMethod gStart1Init;
   static ModuleMethod formInit;
   static ModuleMethod space1InitRepl;
   static ModuleMethod space1Init;
   static ModuleMethod button2InitRepl;
   static ModuleMethod button2Init;
   static ModuleMethod space2InitRepl;
   static ModuleMethod space2Init;
   static ModuleMethod horizontalArrangementInitRepl;
   static ModuleMethod horizontalArrangementInit;
   static ModuleMethod button1InitRepl;
   static ModuleMethod button1Init;
   static ModuleMethod button3InitRepl;
   static ModuleMethod button3Init;
   static ModuleMethod space3InitRepl;
   static ModuleMethod space3Init;
   static ModuleMethod adMobInitRepl;
   static ModuleMethod adMobInit;
   static ModuleMethod exoPlayer1InitRepl;
   static ModuleMethod exoPlayer1Init;
   static ModuleMethod player1InitRepl;
   static ModuleMethod player1Init;
   static ModuleMethod exoPlayer2InitRepl;
   static ModuleMethod exoPlayer2Init;
   /**
    * The runtime addresses handlers, components, properties and methods by these symbols rather
    * than by Java references, so each symbol's text must match the name used elsewhere exactly.
    */
   static final SimpleSymbol anySym;
   static final SimpleSymbol lookupHandlerSym;
   static final SimpleSymbol dispatchGenericEventSym;
   static final SimpleSymbol dispatchEventSym;
   static final SimpleSymbol sendErrorSym;
   static final SimpleSymbol addToFormDoAfterCreationSym;
   static final SimpleSymbol addToGlobalVarsSym;
   static final SimpleSymbol addToComponentsSym;
   static final SimpleSymbol addToEventsSym;
   static final SimpleSymbol addToGlobalVarEnvironmentSym;
   static final SimpleSymbol isBoundInFormEnvironmentSym;
   static final SimpleSymbol lookupInFormEnvironmentSym;
   static final SimpleSymbol addToFormEnvironmentSym;
   static final SimpleSymbol androidLogFormSym;
   static final SimpleSymbol getSimpleNameSym;
   /**
    * The ComponentType and ClassName fields hold the same class name. The ComponentType one goes
    * into a queued spec, where $define passes it to Invoke.make; the ClassName one goes to
    * addComponentWithinRepl in the REPL.
    */
   static final FString exoPlayer2ComponentType;
   static final FString exoPlayer2ClassName;
   static final FString player1ComponentType;
   static final FString player1ClassName;
   static final FString exoPlayer1ComponentType;
   static final SimpleSymbol sourceSym;
   static final SimpleSymbol loopSym;
   static final FString exoPlayer1ClassName;
   static final FString adMobBannerComponentType;
   static final SimpleSymbol adUnitIdSym;
   static final FString adMobBannerClassName;
   static final FString space3ComponentType;
   static final SimpleSymbol space3Sym;
   static final FString space3ClassName;
   static final SimpleSymbol button3TouchDownSym;
   static final SimpleSymbol button3TouchUpSym;
   static final FString button3ComponentType;
   /**
    * Property values are IntNum constants, and they are always passed to setAndCoerceProperty$Ex
    * together with numberSym as the target type.
    */
   static final IntNum button3BackgroundColor;
   static final SimpleSymbol button3Sym;
   static final FString button3ClassName;
   static final SimpleSymbol clickSym;
   static final SimpleSymbol button1ClickSym;
   static final IntNum intTwo;
   /**
    * The list (any any), passed as the argument types for the two operands of the = primitive in
    * Button1$Click.
    */
   static final PairWithPosition equalsArgTypes;
   static final FString button1ComponentType;
   static final IntNum size70;
   static final IntNum button1BackgroundColor;
   static final SimpleSymbol button1Sym;
   static final FString button1ClassName;
   static final FString horizontalArrangementComponentType;
   static final IntNum negativeTwo;
   static final SimpleSymbol horizontalArrangement1Sym;
   static final FString horizontalArrangementClassName;
   static final FString space2ComponentType;
   static final IntNum size130;
   static final SimpleSymbol space2Sym;
   static final FString space2ClassName;
   static final SimpleSymbol touchUpSym;
   static final SimpleSymbol button2TouchUpSym;
   static final SimpleSymbol pauseSym;
   static final SimpleSymbol touchDownSym;
   static final SimpleSymbol button2TouchDownSym;
   static final SimpleSymbol startSym;
   static final SimpleSymbol numberSym;
   /**
    * The list (number), passed as the type list for the single CurrentPosition argument of
    * Player1.SeekTo in Button2$TouchDown.
    */
   static final PairWithPosition seekToArgTypes;
   static final SimpleSymbol currentPositionSym;
   static final SimpleSymbol seekToSym;
   static final SimpleSymbol isPlayingSym;
   static final IntNum volume50;
   static final SimpleSymbol volumeSym;
   static final FString button2ComponentType;
   static final SimpleSymbol widthSym;
   static final IntNum size100;
   static final IntNum button2BackgroundColor;
   static final SimpleSymbol backgroundColorSym;
   static final SimpleSymbol button2Sym;
   static final FString button2ClassName;
   static final FString space1ComponentType;
   static final IntNum size150;
   static final SimpleSymbol heightSym;
   static final SimpleSymbol space1Sym;
   static final FString space1ClassName;
   static final SimpleSymbol onAppPauseSym;
   static final SimpleSymbol onAppPauseHandlerSym;
   static final SimpleSymbol initializeSym;
   static final SimpleSymbol initializeHandlerSym;
   static final SimpleSymbol loadAdSym;
   static final SimpleSymbol adMobBanner1Sym;
   static final SimpleSymbol backPressedSym;
   static final SimpleSymbol backPressedHandlerSym;
   static final SimpleSymbol player1Sym;
   static final SimpleSymbol exoPlayer2Sym;
   static final SimpleSymbol stopSym;
   static final SimpleSymbol exoPlayer1Sym;
   static final SimpleSymbol titleSym;
   static final SimpleSymbol booleanSym;
   static final SimpleSymbol showOptionsMenuSym;
   static final SimpleSymbol screenOrientationSym;
   static final IntNum primaryColorDarkValue;
   static final SimpleSymbol primaryColorDarkSym;
   static final IntNum primaryColorValue;
   static final SimpleSymbol primaryColorSym;
   static final SimpleSymbol backgroundImageSym;
   static final SimpleSymbol appNameSym;
   static final SimpleSymbol textSym;
   static final SimpleSymbol appIdSym;
   static final IntNum intThree;
   static final SimpleSymbol alignHorizontalSym;
   static final IntNum intOne;
   static final SimpleSymbol gStart1Sym;
   static final SimpleSymbol theNullValueSym;
   static final SimpleSymbol getMessageSym;
   static final SimpleSymbol formSym;
   /**
    * run(CallContext) sets this to Boolean.FALSE on every run, before anything is queued.
    */
   public Boolean $Stdebug$Mnform$St;
   /**
    * $define fills these through SlotSet.setField using the component's symbol name, so each field
    * name must match its component name exactly: the symbol Button1 writes the field Button1.
    * run() resets each one to null before queuing that component.
    */
   public AdmobBanner AdMob_Banner1;
   public Button Button1;
   public Button Button2;
   public Button Button3;
   public MakeroidExoPlayer ExoPlayer1;
   public MakeroidExoPlayer ExoPlayer2;
   public HorizontalArrangement Horizontal_Arrangement1;
   public Player Player1;
   public SpaceView Space1;
   public SpaceView Space2;
   public SpaceView Space3;
   /**
    * Four queues, each built by consing onto the front, so each holds its entries newest-first.
    * $define reverses the component, global-var and after-creation lists back into queue order,
    * but walks events-to-register as it stands.
    */
   public LList components$Mnto$Mncreate;
   public LList events$Mnto$Mnregister;
   public LList form$Mndo$Mnafter$Mncreation;
   /**
    * Holds the form itself, every component and every event handler, each keyed by symbol. Global
    * variables live apart in global$Mnvar$Mnenvironment, so a global cannot shadow a component
    * name.
    */
   public Environment form$Mnenvironment;
   public Symbol form$Mnname$Mnsymbol;
   public Environment global$Mnvar$Mnenvironment;
   public LList global$Mnvars$Mnto$Mncreate;
   /**
    * Wraps the instance methods below so that Scheme code can call them by name; the constructor
    * creates each one on the shared frame.
    */
   public final ModuleMethod get$Mnsimple$Mnname;
   public final ModuleMethod android$Mnlog$Mnform;
   public final ModuleMethod add$Mnto$Mnform$Mnenvironment;
   public final ModuleMethod lookup$Mnin$Mnform$Mnenvironment;
   public final ModuleMethod is$Mnbound$Mnin$Mnform$Mnenvironment;
   public final ModuleMethod add$Mnto$Mnglobal$Mnvar$Mnenvironment;
   public final ModuleMethod add$Mnto$Mnevents;
   public final ModuleMethod add$Mnto$Mncomponents;
   public final ModuleMethod add$Mnto$Mnglobal$Mnvars;
   public final ModuleMethod add$Mnto$Mnform$Mndo$Mnafter$Mncreation;
   public final ModuleMethod send$Mnerror;
   public final ModuleMethod process$Mnexception;
   public final ModuleMethod dispatchEvent;
   public final ModuleMethod dispatchGenericEvent;
   public final ModuleMethod lookup$Mnhandler;
   public final ModuleMethod $define;
   /**
    * These handler wrappers are stored in the form environment under names such as Button1$Click,
    * which is how dispatchEvent finds them.
    */
   public final ModuleMethod Ferrari$BackPressed;
   public final ModuleMethod Ferrari$Initialize;
   public final ModuleMethod Ferrari$OnAppPause;
   public final ModuleMethod Button2$TouchDown;
   public final ModuleMethod Button2$TouchUp;
   public final ModuleMethod Button1$Click;
   public final ModuleMethod Button3$TouchUp;
   public final ModuleMethod Button3$TouchDown;

   static {
      // readResolve returns the interned symbol for each name, so the same text always maps to one
      // shared symbol object across this class and the runtime.
      try {
         anySym = (SimpleSymbol)(new SimpleSymbol("any")).readResolve();
         lookupHandlerSym = (SimpleSymbol)(new SimpleSymbol("lookup-handler")).readResolve();
         dispatchGenericEventSym = (SimpleSymbol)(new SimpleSymbol("dispatchGenericEvent")).readResolve();
         dispatchEventSym = (SimpleSymbol)(new SimpleSymbol("dispatchEvent")).readResolve();
         sendErrorSym = (SimpleSymbol)(new SimpleSymbol("send-error")).readResolve();
         addToFormDoAfterCreationSym = (SimpleSymbol)(new SimpleSymbol("add-to-form-do-after-creation")).readResolve();
         addToGlobalVarsSym = (SimpleSymbol)(new SimpleSymbol("add-to-global-vars")).readResolve();
         addToComponentsSym = (SimpleSymbol)(new SimpleSymbol("add-to-components")).readResolve();
         addToEventsSym = (SimpleSymbol)(new SimpleSymbol("add-to-events")).readResolve();
         addToGlobalVarEnvironmentSym = (SimpleSymbol)(new SimpleSymbol("add-to-global-var-environment")).readResolve();
         isBoundInFormEnvironmentSym = (SimpleSymbol)(new SimpleSymbol("is-bound-in-form-environment")).readResolve();
         lookupInFormEnvironmentSym = (SimpleSymbol)(new SimpleSymbol("lookup-in-form-environment")).readResolve();
         addToFormEnvironmentSym = (SimpleSymbol)(new SimpleSymbol("add-to-form-environment")).readResolve();
         androidLogFormSym = (SimpleSymbol)(new SimpleSymbol("android-log-form")).readResolve();
         getSimpleNameSym = (SimpleSymbol)(new SimpleSymbol("get-simple-name")).readResolve();
         exoPlayer2ComponentType = new FString("com.google.appinventor.components.runtime.MakeroidExoPlayer");
         exoPlayer2ClassName = new FString("com.google.appinventor.components.runtime.MakeroidExoPlayer");
         player1ComponentType = new FString("com.google.appinventor.components.runtime.Player");
         player1ClassName = new FString("com.google.appinventor.components.runtime.Player");
         exoPlayer1ComponentType = new FString("com.google.appinventor.components.runtime.MakeroidExoPlayer");
         sourceSym = (SimpleSymbol)(new SimpleSymbol("Source")).readResolve();
         loopSym = (SimpleSymbol)(new SimpleSymbol("Loop")).readResolve();
         exoPlayer1ClassName = new FString("com.google.appinventor.components.runtime.MakeroidExoPlayer");
         adMobBannerComponentType = new FString("com.google.appinventor.components.runtime.AdmobBanner");
         adUnitIdSym = (SimpleSymbol)(new SimpleSymbol("AdUnitId")).readResolve();
         adMobBannerClassName = new FString("com.google.appinventor.components.runtime.AdmobBanner");
         space3ComponentType = new FString("com.google.appinventor.components.runtime.SpaceView");
         space3Sym = (SimpleSymbol)(new SimpleSymbol("Space3")).readResolve();
         space3ClassName = new FString("com.google.appinventor.components.runtime.SpaceView");
         button3TouchDownSym = (SimpleSymbol)(new SimpleSymbol("Button3$TouchDown")).readResolve();
         button3TouchUpSym = (SimpleSymbol)(new SimpleSymbol("Button3$TouchUp")).readResolve();
         button3ComponentType = new FString("com.google.appinventor.components.runtime.Button");
         button3BackgroundColor = IntNum.make(16777215);
         button3Sym = (SimpleSymbol)(new SimpleSymbol("Button3")).readResolve();
         button3ClassName = new FString("com.google.appinventor.components.runtime.Button");
         clickSym = (SimpleSymbol)(new SimpleSymbol("Click")).readResolve();
         button1ClickSym = (SimpleSymbol)(new SimpleSymbol("Button1$Click")).readResolve();
         intTwo = IntNum.make(2);
         equalsArgTypes = PairWithPosition.make(anySym, PairWithPosition.make(anySym, LList.Empty, "/tmp/1562758146415_0.9440422191708264-0/youngandroidproject/../src/io/zaldatec/appuser/Car_Horn/Ferrari.yail", 319578), "/tmp/1562758146415_0.9440422191708264-0/youngandroidproject/../src/io/zaldatec/appuser/Car_Horn/Ferrari.yail", 319573);
         button1ComponentType = new FString("com.google.appinventor.components.runtime.Button");
         size70 = IntNum.make(70);
         button1BackgroundColor = IntNum.make(16777215);
         button1Sym = (SimpleSymbol)(new SimpleSymbol("Button1")).readResolve();
         button1ClassName = new FString("com.google.appinventor.components.runtime.Button");
         horizontalArrangementComponentType = new FString("com.google.appinventor.components.runtime.HorizontalArrangement");
         negativeTwo = IntNum.make(-2);
         horizontalArrangement1Sym = (SimpleSymbol)(new SimpleSymbol("Horizontal_Arrangement1")).readResolve();
         horizontalArrangementClassName = new FString("com.google.appinventor.components.runtime.HorizontalArrangement");
         space2ComponentType = new FString("com.google.appinventor.components.runtime.SpaceView");
         size130 = IntNum.make(130);
         space2Sym = (SimpleSymbol)(new SimpleSymbol("Space2")).readResolve();
         space2ClassName = new FString("com.google.appinventor.components.runtime.SpaceView");
         touchUpSym = (SimpleSymbol)(new SimpleSymbol("TouchUp")).readResolve();
         button2TouchUpSym = (SimpleSymbol)(new SimpleSymbol("Button2$TouchUp")).readResolve();
         pauseSym = (SimpleSymbol)(new SimpleSymbol("Pause")).readResolve();
         touchDownSym = (SimpleSymbol)(new SimpleSymbol("TouchDown")).readResolve();
         button2TouchDownSym = (SimpleSymbol)(new SimpleSymbol("Button2$TouchDown")).readResolve();
         startSym = (SimpleSymbol)(new SimpleSymbol("Start")).readResolve();
         numberSym = (SimpleSymbol)(new SimpleSymbol("number")).readResolve();
         seekToArgTypes = PairWithPosition.make(numberSym, LList.Empty, "/tmp/1562758146415_0.9440422191708264-0/youngandroidproject/../src/io/zaldatec/appuser/Car_Horn/Ferrari.yail", 192725);
         currentPositionSym = (SimpleSymbol)(new SimpleSymbol("CurrentPosition")).readResolve();
         seekToSym = (SimpleSymbol)(new SimpleSymbol("SeekTo")).readResolve();
         isPlayingSym = (SimpleSymbol)(new SimpleSymbol("IsPlaying")).readResolve();
         volume50 = IntNum.make(50);
         volumeSym = (SimpleSymbol)(new SimpleSymbol("Volume")).readResolve();
         button2ComponentType = new FString("com.google.appinventor.components.runtime.Button");
         widthSym = (SimpleSymbol)(new SimpleSymbol("Width")).readResolve();
         size100 = IntNum.make(100);
         button2BackgroundColor = IntNum.make(16777215);
         backgroundColorSym = (SimpleSymbol)(new SimpleSymbol("BackgroundColor")).readResolve();
         button2Sym = (SimpleSymbol)(new SimpleSymbol("Button2")).readResolve();
         button2ClassName = new FString("com.google.appinventor.components.runtime.Button");
         space1ComponentType = new FString("com.google.appinventor.components.runtime.SpaceView");
         size150 = IntNum.make(150);
         heightSym = (SimpleSymbol)(new SimpleSymbol("Height")).readResolve();
         space1Sym = (SimpleSymbol)(new SimpleSymbol("Space1")).readResolve();
         space1ClassName = new FString("com.google.appinventor.components.runtime.SpaceView");
         onAppPauseSym = (SimpleSymbol)(new SimpleSymbol("OnAppPause")).readResolve();
         onAppPauseHandlerSym = (SimpleSymbol)(new SimpleSymbol("Ferrari$OnAppPause")).readResolve();
         initializeSym = (SimpleSymbol)(new SimpleSymbol("Initialize")).readResolve();
         initializeHandlerSym = (SimpleSymbol)(new SimpleSymbol("Ferrari$Initialize")).readResolve();
         loadAdSym = (SimpleSymbol)(new SimpleSymbol("LoadAd")).readResolve();
         adMobBanner1Sym = (SimpleSymbol)(new SimpleSymbol("AdMob_Banner1")).readResolve();
         backPressedSym = (SimpleSymbol)(new SimpleSymbol("BackPressed")).readResolve();
         backPressedHandlerSym = (SimpleSymbol)(new SimpleSymbol("Ferrari$BackPressed")).readResolve();
         player1Sym = (SimpleSymbol)(new SimpleSymbol("Player1")).readResolve();
         exoPlayer2Sym = (SimpleSymbol)(new SimpleSymbol("ExoPlayer2")).readResolve();
         stopSym = (SimpleSymbol)(new SimpleSymbol("Stop")).readResolve();
         exoPlayer1Sym = (SimpleSymbol)(new SimpleSymbol("ExoPlayer1")).readResolve();
         titleSym = (SimpleSymbol)(new SimpleSymbol("Title")).readResolve();
         booleanSym = (SimpleSymbol)(new SimpleSymbol("boolean")).readResolve();
         showOptionsMenuSym = (SimpleSymbol)(new SimpleSymbol("ShowOptionsMenu")).readResolve();
         screenOrientationSym = (SimpleSymbol)(new SimpleSymbol("ScreenOrientation")).readResolve();
         primaryColorDarkValue = IntNum.make(0xFF101537L);
         primaryColorDarkSym = (SimpleSymbol)(new SimpleSymbol("PrimaryColorDark")).readResolve();
         primaryColorValue = IntNum.make(0xFF293578L);
         primaryColorSym = (SimpleSymbol)(new SimpleSymbol("PrimaryColor")).readResolve();
         backgroundImageSym = (SimpleSymbol)(new SimpleSymbol("BackgroundImage")).readResolve();
         appNameSym = (SimpleSymbol)(new SimpleSymbol("AppName")).readResolve();
         textSym = (SimpleSymbol)(new SimpleSymbol("text")).readResolve();
         appIdSym = (SimpleSymbol)(new SimpleSymbol("AppId")).readResolve();
         intThree = IntNum.make(3);
         alignHorizontalSym = (SimpleSymbol)(new SimpleSymbol("AlignHorizontal")).readResolve();
         intOne = IntNum.make(1);
         gStart1Sym = (SimpleSymbol)(new SimpleSymbol("g$start1")).readResolve();
         theNullValueSym = (SimpleSymbol)(new SimpleSymbol("*the-null-value*")).readResolve();
         getMessageSym = (SimpleSymbol)(new SimpleSymbol("getMessage")).readResolve();
         formSym = (SimpleSymbol)(new SimpleSymbol("Ferrari")).readResolve();
      } catch (Throwable undeclared) {
         // Any failure while building the constants is rethrown unchecked through rethrow.
         throw rethrow(undeclared);
      }
   }

   /**
    * Resets this form's state, then for each global, form property, handler and component either
    * applies it at once in the REPL or queues it for $define. It is usually entered through run(),
    * which swaps in a VoidConsumer, so the values written to $result in the REPL branches are
    * discarded on that path.
    */
   public final void run(CallContext $ctx) {
      Consumer $result = $ctx.consumer;
      runtime.$instance.run();
      this.$Stdebug$Mnform$St = Boolean.FALSE;
      // The form environment is named after formSym, that is Ferrari; the global one below appends
      // -global-vars and yields Ferrari-global-vars.
      this.form$Mnenvironment = Environment.make(misc.symbol$To$String(formSym).toString());
      CharSequence[] globalVarsNameParts = new CharSequence[2];
      globalVarsNameParts[0] = misc.symbol$To$String(formSym);
      globalVarsNameParts[1] = "-global-vars";
      FString globalVarsName = mstrings.stringAppend(globalVarsNameParts);
      this.global$Mnvar$Mnenvironment = Environment.make(globalVarsName == null ? null : globalVarsName.toString());
      // Cleared here; only $define sets it again, once run has returned.
      Ferrari = null;
      this.form$Mnname$Mnsymbol = formSym;
      // Reset so that a repeated run starts from empty queues rather than appending to entries
      // left by an earlier run.
      this.events$Mnto$Mnregister = LList.Empty;
      this.components$Mnto$Mncreate = LList.Empty;
      this.global$Mnvars$Mnto$Mncreate = LList.Empty;
      this.form$Mndo$Mnafter$Mncreation = LList.Empty;
      runtime.$instance.run();
      // In the REPL everything takes effect at once; otherwise it is queued for $define.
      if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
         // The REPL binds g$start1 to 1 directly. Otherwise the gStart1Init thunk is queued and
         // its result is bound when $define evaluates globals.
         Values.writeValues(runtime.addGlobalVarToCurrentFormEnvironment(gStart1Sym, intOne), $result);
      } else {
         this.addToGlobalVars(gStart1Sym, gStart1Init);
      }

      if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
         runtime.setAndCoerceProperty$Ex(formSym, alignHorizontalSym, intThree, numberSym);
         runtime.setAndCoerceProperty$Ex(formSym, appIdSym, "0000000000000000", textSym);
         runtime.setAndCoerceProperty$Ex(formSym, appNameSym, "Car_Horn", textSym);
         runtime.setAndCoerceProperty$Ex(formSym, backgroundImageSym, "int1fer.JPG", textSym);
         runtime.setAndCoerceProperty$Ex(formSym, primaryColorSym, primaryColorValue, numberSym);
         runtime.setAndCoerceProperty$Ex(formSym, primaryColorDarkSym, primaryColorDarkValue, numberSym);
         runtime.setAndCoerceProperty$Ex(formSym, screenOrientationSym, "portrait", textSym);
         runtime.setAndCoerceProperty$Ex(formSym, showOptionsMenuSym, Boolean.FALSE, booleanSym);
         Values.writeValues(runtime.setAndCoerceProperty$Ex(formSym, titleSym, "Ferrari", textSym), $result);
      } else {
         // Wrapped in a Promise, so the nine property writes run once, when $define forces it
         // after every component and global exists.
         this.addToFormDoAfterCreation(new Promise(formInit));
      }

      if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
         // Every handler follows the same pair of steps: bind the ModuleMethod under its
         // Component$Event symbol, then register the component-and-event pair. Both steps are
         // needed, because dispatchEvent looks the handler up by that same name.
         runtime.addToCurrentFormEnvironment(backPressedHandlerSym, this.Ferrari$BackPressed);
      } else {
         this.addToFormEnvironment(backPressedHandlerSym, this.Ferrari$BackPressed);
      }

      if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
         EventDispatcher.registerEventForDelegation((HandlesEventDispatching)runtime.$Stthis$Mnform$St, "Ferrari", "BackPressed");
      } else {
         this.addToEvents(formSym, backPressedSym);
      }

      if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
         runtime.addToCurrentFormEnvironment(initializeHandlerSym, this.Ferrari$Initialize);
      } else {
         this.addToFormEnvironment(initializeHandlerSym, this.Ferrari$Initialize);
      }

      if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
         EventDispatcher.registerEventForDelegation((HandlesEventDispatching)runtime.$Stthis$Mnform$St, "Ferrari", "Initialize");
      } else {
         this.addToEvents(formSym, initializeSym);
      }

      if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
         runtime.addToCurrentFormEnvironment(onAppPauseHandlerSym, this.Ferrari$OnAppPause);
      } else {
         this.addToFormEnvironment(onAppPauseHandlerSym, this.Ferrari$OnAppPause);
      }

      if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
         EventDispatcher.registerEventForDelegation((HandlesEventDispatching)runtime.$Stthis$Mnform$St, "Ferrari", "OnAppPause");
      } else {
         this.addToEvents(formSym, onAppPauseSym);
      }

      // Each component field is cleared before its spec is queued. The container argument is
      // formSym for top-level components.
      this.Space1 = null;
      if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
         Values.writeValues(runtime.addComponentWithinRepl(formSym, space1ClassName, space1Sym, space1InitRepl), $result);
      } else {
         this.addToComponents(formSym, space1ComponentType, space1Sym, space1Init);
      }

      this.Button2 = null;
      if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
         Values.writeValues(runtime.addComponentWithinRepl(formSym, button2ClassName, button2Sym, button2InitRepl), $result);
      } else {
         this.addToComponents(formSym, button2ComponentType, button2Sym, button2Init);
      }

      if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
         runtime.addToCurrentFormEnvironment(button2TouchDownSym, this.Button2$TouchDown);
      } else {
         this.addToFormEnvironment(button2TouchDownSym, this.Button2$TouchDown);
      }

      if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
         EventDispatcher.registerEventForDelegation((HandlesEventDispatching)runtime.$Stthis$Mnform$St, "Button2", "TouchDown");
      } else {
         this.addToEvents(button2Sym, touchDownSym);
      }

      if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
         runtime.addToCurrentFormEnvironment(button2TouchUpSym, this.Button2$TouchUp);
      } else {
         this.addToFormEnvironment(button2TouchUpSym, this.Button2$TouchUp);
      }

      if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
         EventDispatcher.registerEventForDelegation((HandlesEventDispatching)runtime.$Stthis$Mnform$St, "Button2", "TouchUp");
      } else {
         this.addToEvents(button2Sym, touchUpSym);
      }

      this.Space2 = null;
      if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
         Values.writeValues(runtime.addComponentWithinRepl(formSym, space2ClassName, space2Sym, space2InitRepl), $result);
      } else {
         this.addToComponents(formSym, space2ComponentType, space2Sym, space2Init);
      }

      // Horizontal_Arrangement1 must be queued before Button1 and Button3, which name it as their
      // container. $define creates components in queue order and looks each container up in the
      // form environment, so a child queued earlier would receive Boolean.FALSE instead of the
      // arrangement.
      this.Horizontal_Arrangement1 = null;
      if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
         Values.writeValues(runtime.addComponentWithinRepl(formSym, horizontalArrangementClassName, horizontalArrangement1Sym, horizontalArrangementInitRepl), $result);
      } else {
         this.addToComponents(formSym, horizontalArrangementComponentType, horizontalArrangement1Sym, horizontalArrangementInit);
      }

      this.Button1 = null;
      if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
         Values.writeValues(runtime.addComponentWithinRepl(horizontalArrangement1Sym, button1ClassName, button1Sym, button1InitRepl), $result);
      } else {
         this.addToComponents(horizontalArrangement1Sym, button1ComponentType, button1Sym, button1Init);
      }

      if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
         runtime.addToCurrentFormEnvironment(button1ClickSym, this.Button1$Click);
      } else {
         this.addToFormEnvironment(button1ClickSym, this.Button1$Click);
      }

      if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
         EventDispatcher.registerEventForDelegation((HandlesEventDispatching)runtime.$Stthis$Mnform$St, "Button1", "Click");
      } else {
         this.addToEvents(button1Sym, clickSym);
      }

      this.Button3 = null;
      if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
         Values.writeValues(runtime.addComponentWithinRepl(horizontalArrangement1Sym, button3ClassName, button3Sym, button3InitRepl), $result);
      } else {
         this.addToComponents(horizontalArrangement1Sym, button3ComponentType, button3Sym, button3Init);
      }

      if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
         runtime.addToCurrentFormEnvironment(button3TouchUpSym, this.Button3$TouchUp);
      } else {
         this.addToFormEnvironment(button3TouchUpSym, this.Button3$TouchUp);
      }

      if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
         EventDispatcher.registerEventForDelegation((HandlesEventDispatching)runtime.$Stthis$Mnform$St, "Button3", "TouchUp");
      } else {
         this.addToEvents(button3Sym, touchUpSym);
      }

      if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
         runtime.addToCurrentFormEnvironment(button3TouchDownSym, this.Button3$TouchDown);
      } else {
         this.addToFormEnvironment(button3TouchDownSym, this.Button3$TouchDown);
      }

      if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
         EventDispatcher.registerEventForDelegation((HandlesEventDispatching)runtime.$Stthis$Mnform$St, "Button3", "TouchDown");
      } else {
         this.addToEvents(button3Sym, touchDownSym);
      }

      this.Space3 = null;
      if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
         Values.writeValues(runtime.addComponentWithinRepl(formSym, space3ClassName, space3Sym, space3InitRepl), $result);
      } else {
         this.addToComponents(formSym, space3ComponentType, space3Sym, space3Init);
      }

      this.AdMob_Banner1 = null;
      if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
         Values.writeValues(runtime.addComponentWithinRepl(formSym, adMobBannerClassName, adMobBanner1Sym, adMobInitRepl), $result);
      } else {
         this.addToComponents(formSym, adMobBannerComponentType, adMobBanner1Sym, adMobInit);
      }

      this.ExoPlayer1 = null;
      if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
         Values.writeValues(runtime.addComponentWithinRepl(formSym, exoPlayer1ClassName, exoPlayer1Sym, exoPlayer1InitRepl), $result);
      } else {
         this.addToComponents(formSym, exoPlayer1ComponentType, exoPlayer1Sym, exoPlayer1Init);
      }

      this.Player1 = null;
      if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
         Values.writeValues(runtime.addComponentWithinRepl(formSym, player1ClassName, player1Sym, player1InitRepl), $result);
      } else {
         this.addToComponents(formSym, player1ComponentType, player1Sym, player1Init);
      }

      this.ExoPlayer2 = null;
      if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
         Values.writeValues(runtime.addComponentWithinRepl(formSym, exoPlayer2ClassName, exoPlayer2Sym, exoPlayer2InitRepl), $result);
      } else {
         this.addToComponents(formSym, exoPlayer2ComponentType, exoPlayer2Sym, exoPlayer2Init);
      }

      // Runs only after every item has been queued or, in the REPL, applied.
      runtime.initRuntime();
   }

   /**
    * Initial value of g$start1. Button1$Click treats 1 as the stopped state; the REPL branch of
    * run binds the same intOne.
    */
   static IntNum gStart1Value() {
      return intOne;
   }

   /**
    * Performs the same nine form property writes as the REPL branch of run and returns the result
    * of the last one, the Title write. When changing a form property, change both places.
    */
   static Object setFormProperties() {
      runtime.setAndCoerceProperty$Ex(formSym, alignHorizontalSym, intThree, numberSym);
      runtime.setAndCoerceProperty$Ex(formSym, appIdSym, "0000000000000000", textSym);
      runtime.setAndCoerceProperty$Ex(formSym, appNameSym, "Car_Horn", textSym);
      runtime.setAndCoerceProperty$Ex(formSym, backgroundImageSym, "int1fer.JPG", textSym);
      runtime.setAndCoerceProperty$Ex(formSym, primaryColorSym, primaryColorValue, numberSym);
      runtime.setAndCoerceProperty$Ex(formSym, primaryColorDarkSym, primaryColorDarkValue, numberSym);
      runtime.setAndCoerceProperty$Ex(formSym, screenOrientationSym, "portrait", textSym);
      runtime.setAndCoerceProperty$Ex(formSym, showOptionsMenuSym, Boolean.FALSE, booleanSym);
      return runtime.setAndCoerceProperty$Ex(formSym, titleSym, "Ferrari", textSym);
   }

   /**
    * Stops all three players before closing the screen. Each Stop is addressed by component
    * symbol, so it depends on $define having put the players into the form environment.
    */
   public Object Ferrari$BackPressed() throws Throwable {
      // Every handler first makes this form the current one for the runtime calls that follow.
      runtime.setThisForm();
      runtime.callComponentMethod(exoPlayer1Sym, stopSym, LList.Empty, LList.Empty);
      runtime.callComponentMethod(exoPlayer2Sym, stopSym, LList.Empty, LList.Empty);
      runtime.callComponentMethod(player1Sym, stopSym, LList.Empty, LList.Empty);
      return runtime.callYailPrimitive(runtime.close$Mnscreen, LList.Empty, LList.Empty, "close screen");
   }

   /**
    * Asks AdMob_Banner1 to load an ad when the form's Initialize event is dispatched, and returns
    * the result of that call.
    */
   public Object Ferrari$Initialize() {
      runtime.setThisForm();
      return runtime.callComponentMethod(adMobBanner1Sym, loadAdSym, LList.Empty, LList.Empty);
   }

   /**
    * Stops the same three players as BackPressed, in a different order, but leaves the screen
    * open. Each Stop call is made on its own.
    */
   public Object Ferrari$OnAppPause() {
      runtime.setThisForm();
      runtime.callComponentMethod(exoPlayer1Sym, stopSym, LList.Empty, LList.Empty);
      runtime.callComponentMethod(player1Sym, stopSym, LList.Empty, LList.Empty);
      return runtime.callComponentMethod(exoPlayer2Sym, stopSym, LList.Empty, LList.Empty);
   }

   /**
    * Space1 gets height 150. The InitRepl and plain variants have identical bodies, one for each
    * creation path, and must be edited together.
    */
   static Object setSpace1HeightRepl() {
      return runtime.setAndCoerceProperty$Ex(space1Sym, heightSym, size150, numberSym);
   }

   static Object setSpace1Height() {
      return runtime.setAndCoerceProperty$Ex(space1Sym, heightSym, size150, numberSym);
   }

   /**
    * Button2 is 100 by 100. The three writes go through its symbol, so they only work once Button2
    * is bound in the form environment.
    */
   static Object setButton2PropertiesRepl() {
      runtime.setAndCoerceProperty$Ex(button2Sym, backgroundColorSym, button2BackgroundColor, numberSym);
      runtime.setAndCoerceProperty$Ex(button2Sym, heightSym, size100, numberSym);
      return runtime.setAndCoerceProperty$Ex(button2Sym, widthSym, size100, numberSym);
   }

   static Object setButton2Properties() {
      runtime.setAndCoerceProperty$Ex(button2Sym, backgroundColorSym, button2BackgroundColor, numberSym);
      runtime.setAndCoerceProperty$Ex(button2Sym, heightSym, size100, numberSym);
      return runtime.setAndCoerceProperty$Ex(button2Sym, widthSym, size100, numberSym);
   }

   /**
    * While Button2 is held, ExoPlayer1 drops to volume 50 and Player1 sounds. If Player1 already
    * reports IsPlaying, it seeks to its own CurrentPosition, so playback continues from where it
    * is; otherwise Start begins it. For example, a first press finds IsPlaying false and calls
    * Start, and a TouchDown that arrives while Player1 is playing takes the SeekTo branch.
    */
   public Object Button2$TouchDown() throws Throwable {
      runtime.setThisForm();
      runtime.setAndCoerceProperty$Ex(exoPlayer1Sym, volumeSym, volume50, numberSym);
      return runtime.get$Mnproperty.apply2(player1Sym, isPlayingSym) != Boolean.FALSE ? runtime.callComponentMethod(player1Sym, seekToSym, LList.list1(runtime.get$Mnproperty.apply2(player1Sym, currentPositionSym)), seekToArgTypes) : runtime.callComponentMethod(player1Sym, startSym, LList.Empty, LList.Empty);
   }

   /**
    * On release Player1 is paused rather than stopped, and ExoPlayer1 goes back to the volume 100
    * it had before TouchDown lowered it to 50.
    */
   public Object Button2$TouchUp() {
      runtime.setThisForm();
      runtime.callComponentMethod(player1Sym, pauseSym, LList.Empty, LList.Empty);
      return runtime.setAndCoerceProperty$Ex(exoPlayer1Sym, volumeSym, size100, numberSym);
   }

   /**
    * Space2 gets height 130; the REPL variant below has the same body.
    */
   static Object setSpace2Height() {
      return runtime.setAndCoerceProperty$Ex(space2Sym, heightSym, size130, numberSym);
   }

   static Object setSpace2HeightRepl() {
      return runtime.setAndCoerceProperty$Ex(space2Sym, heightSym, size130, numberSym);
   }

   /**
    * Sets the arrangement's AlignHorizontal to intThree and its Width to negativeTwo. The same
    * negativeTwo constant also serves as the width of Button1 and Button3 and as the height of
    * Space3.
    */
   static Object setHorizontalArrangementPropertiesRepl() {
      runtime.setAndCoerceProperty$Ex(horizontalArrangement1Sym, alignHorizontalSym, intThree, numberSym);
      return runtime.setAndCoerceProperty$Ex(horizontalArrangement1Sym, widthSym, negativeTwo, numberSym);
   }

   static Object setHorizontalArrangementProperties() {
      runtime.setAndCoerceProperty$Ex(horizontalArrangement1Sym, alignHorizontalSym, intThree, numberSym);
      return runtime.setAndCoerceProperty$Ex(horizontalArrangement1Sym, widthSym, negativeTwo, numberSym);
   }

   /**
    * Button1 is 70 high and takes negativeTwo as its width, the same values Button3 gets.
    */
   static Object setButton1PropertiesRepl() {
      runtime.setAndCoerceProperty$Ex(button1Sym, backgroundColorSym, button1BackgroundColor, numberSym);
      runtime.setAndCoerceProperty$Ex(button1Sym, heightSym, size70, numberSym);
      return runtime.setAndCoerceProperty$Ex(button1Sym, widthSym, negativeTwo, numberSym);
   }

   static Object setButton1Properties() {
      runtime.setAndCoerceProperty$Ex(button1Sym, backgroundColorSym, button1BackgroundColor, numberSym);
      runtime.setAndCoerceProperty$Ex(button1Sym, heightSym, size70, numberSym);
      return runtime.setAndCoerceProperty$Ex(button1Sym, widthSym, negativeTwo, numberSym);
   }

   /**
    * Toggles ExoPlayer1 through the global g$start1. Trace: g$start1 starts at 1; the first click
    * sees 1 = 1, sets 2 and calls Start; the second click sees 2 ≠ 1, sets 1 and calls Stop.
    */
   public Object Button1$Click() throws Throwable {
      runtime.setThisForm();
      // g$start1 toggles between 1 (stopped) and 2 (playing)
      if (runtime.callYailPrimitive(runtime.yail$Mnequal$Qu, LList.list2(runtime.lookupGlobalVarInCurrentFormEnvironment(gStart1Sym, runtime.$Stthe$Mnnull$Mnvalue$St), intOne), equalsArgTypes, "=") != Boolean.FALSE) {
         // The global is updated before Start is called, so the next click sees 2 and takes the
         // stop branch.
         runtime.addGlobalVarToCurrentFormEnvironment(gStart1Sym, intTwo);
         return runtime.callComponentMethod(exoPlayer1Sym, startSym, LList.Empty, LList.Empty);
      } else {
         // Any value other than 1, including the null default used when g$start1 is unbound, takes
         // this branch and resets it to 1.
         runtime.addGlobalVarToCurrentFormEnvironment(gStart1Sym, intOne);
         return runtime.callComponentMethod(exoPlayer1Sym, stopSym, LList.Empty, LList.Empty);
      }
   }

   /**
    * Button3 gets the same colour, height and width as Button1, so the two sit as equal halves in
    * the arrangement.
    */
   static Object setButton3PropertiesRepl() {
      runtime.setAndCoerceProperty$Ex(button3Sym, backgroundColorSym, button3BackgroundColor, numberSym);
      runtime.setAndCoerceProperty$Ex(button3Sym, heightSym, size70, numberSym);
      return runtime.setAndCoerceProperty$Ex(button3Sym, widthSym, negativeTwo, numberSym);
   }

   static Object setButton3Properties() {
      runtime.setAndCoerceProperty$Ex(button3Sym, backgroundColorSym, button3BackgroundColor, numberSym);
      runtime.setAndCoerceProperty$Ex(button3Sym, heightSym, size70, numberSym);
      return runtime.setAndCoerceProperty$Ex(button3Sym, widthSym, negativeTwo, numberSym);
   }

   /**
    * Release stops ExoPlayer2 rather than pausing it, and restores ExoPlayer1 to volume 100. The
    * volume is not tracked per button: with Button2 and Button3 both held, releasing either one
    * sets it back to 100.
    */
   public Object Button3$TouchUp() {
      runtime.setThisForm();
      runtime.callComponentMethod(exoPlayer2Sym, stopSym, LList.Empty, LList.Empty);
      return runtime.setAndCoerceProperty$Ex(exoPlayer1Sym, volumeSym, size100, numberSym);
   }

   /**
    * Works like Button2's press, starting ExoPlayer2 and lowering ExoPlayer1 to 50. There is no
    * IsPlaying check here, so Start is called on every press.
    */
   public Object Button3$TouchDown() {
      runtime.setThisForm();
      runtime.callComponentMethod(exoPlayer2Sym, startSym, LList.Empty, LList.Empty);
      return runtime.setAndCoerceProperty$Ex(exoPlayer1Sym, volumeSym, volume50, numberSym);
   }

   /**
    * Space3 takes negativeTwo as its height, the constant that the arrangement and the buttons use
    * for width.
    */
   static Object setSpace3HeightRepl() {
      return runtime.setAndCoerceProperty$Ex(space3Sym, heightSym, negativeTwo, numberSym);
   }

   static Object setSpace3Height() {
      return runtime.setAndCoerceProperty$Ex(space3Sym, heightSym, negativeTwo, numberSym);
   }

   /**
    * AdUnitId is the only property set on AdMob_Banner1, coerced as text; both variants must carry
    * the same value.
    */
   static Object setAdMobAdUnitIdRepl() {
      return runtime.setAndCoerceProperty$Ex(adMobBanner1Sym, adUnitIdSym, "ca-app-pub-0000000000000000/0000000000", textSym);
   }

   static Object setAdMobAdUnitId() {
      return runtime.setAndCoerceProperty$Ex(adMobBanner1Sym, adUnitIdSym, "ca-app-pub-0000000000000000/0000000000", textSym);
   }

   /**
    * Loop is on, so ExoPlayer1 repeats until Button1, BackPressed or OnAppPause stops it. Its
    * volume starts at 100, the level the release handlers restore.
    */
   static Object setExoPlayer1PropertiesRepl() {
      runtime.setAndCoerceProperty$Ex(exoPlayer1Sym, loopSym, Boolean.TRUE, booleanSym);
      runtime.setAndCoerceProperty$Ex(exoPlayer1Sym, sourceSym, "ferstart.mp3", textSym);
      return runtime.setAndCoerceProperty$Ex(exoPlayer1Sym, volumeSym, size100, numberSym);
   }

   static Object setExoPlayer1Properties() {
      runtime.setAndCoerceProperty$Ex(exoPlayer1Sym, loopSym, Boolean.TRUE, booleanSym);
      runtime.setAndCoerceProperty$Ex(exoPlayer1Sym, sourceSym, "ferstart.mp3", textSym);
      return runtime.setAndCoerceProperty$Ex(exoPlayer1Sym, volumeSym, size100, numberSym);
   }

   /**
    * Player1 also loops, so the held Button2 sound repeats until TouchUp pauses it.
    */
   static Object setPlayer1PropertiesRepl() {
      runtime.setAndCoerceProperty$Ex(player1Sym, loopSym, Boolean.TRUE, booleanSym);
      runtime.setAndCoerceProperty$Ex(player1Sym, sourceSym, "ferhorn.mp3", textSym);
      return runtime.setAndCoerceProperty$Ex(player1Sym, volumeSym, size100, numberSym);
   }

   static Object setPlayer1Properties() {
      runtime.setAndCoerceProperty$Ex(player1Sym, loopSym, Boolean.TRUE, booleanSym);
      runtime.setAndCoerceProperty$Ex(player1Sym, sourceSym, "ferhorn.mp3", textSym);
      return runtime.setAndCoerceProperty$Ex(player1Sym, volumeSym, size100, numberSym);
   }

   /**
    * Unlike the other two players, ExoPlayer2 has no Loop property set here; only its Source and
    * Volume are set.
    */
   static Object setExoPlayer2PropertiesRepl() {
      runtime.setAndCoerceProperty$Ex(exoPlayer2Sym, sourceSym, "frarirace.wav", textSym);
      return runtime.setAndCoerceProperty$Ex(exoPlayer2Sym, volumeSym, size100, numberSym);
   }

   static Object setExoPlayer2Properties() {
      runtime.setAndCoerceProperty$Ex(exoPlayer2Sym, sourceSym, "frarirace.wav", textSym);
      return runtime.setAndCoerceProperty$Ex(exoPlayer2Sym, volumeSym, size100, numberSym);
   }

   /**
    * Returns the runtime class's simple name; a Button component, for example, yields Button,
    * which dispatchGenericEvent builds into any$Button$Click. A null argument throws
    * NullPointerException.
    */
   public String getSimpleName(Object object) {
      return object.getClass().getSimpleName();
   }

   /**
    * The body is empty, so every message built for it is discarded, including the strings that
    * addToFormEnvironment formats.
    */
   public void androidLogForm(Object message$Mnobj) {
   }

   /**
    * Binds or rebinds name, so a second call with the same symbol replaces the earlier value.
    * form$Mnenvironment must already exist, which run(CallContext) ensures.
    */
   public void addToFormEnvironment(Symbol name, Object value) {
      this.androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", name, form$Mnenvironment, value));
      form$Mnenvironment.put(name, value);
   }

   /**
    * Returns defaultValue when the environment is null or the name is unbound, so it can be called
    * before run.
    */
   public Object lookupInFormEnvironment(Symbol name, Object defaultValue) {
      return form$Mnenvironment != null && form$Mnenvironment.isBound(name) ? form$Mnenvironment.get(name) : defaultValue;
   }

   /**
    * The default is Boolean.FALSE, the Scheme false value; callers compare against it rather than
    * against null.
    */
   public Object lookupInFormEnvironment(Symbol name) {
      return this.lookupInFormEnvironment(name, Boolean.FALSE);
   }

   /**
    * Unlike lookupInFormEnvironment, this does not guard against a null environment, so it may
    * only be called after run(CallContext).
    */
   public boolean isBoundInFormEnvironment(Symbol name) {
      return form$Mnenvironment.isBound(name);
   }

   /**
    * Binds global variables; $define calls this once per queued global with the value its thunk
    * returned.
    */
   public void addToGlobalVarEnvironment(Symbol name, Object value) {
      this.androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", name, global$Mnvar$Mnenvironment, value));
      global$Mnvar$Mnenvironment.put(name, value);
   }

   /**
    * Stores a (component . event) pair, which $define reads back with car and cdr. Duplicate pairs
    * are kept as separate entries and each one is registered.
    */
   public void addToEvents(Object componentName, Object eventName) {
      this.events$Mnto$Mnregister = lists.cons(lists.cons(componentName, eventName), this.events$Mnto$Mnregister);
   }

   /**
    * The spec layout is (container type name init-thunk), and $define reads it with car, cadr,
    * caddr and cadddr. Reordering the arguments here would break every one of those reads.
    */
   public void addToComponents(Object container$Mnname, Object component$Mntype, Object component$Mnname, Object init$Mnthunk) {
      this.components$Mnto$Mncreate = lists.cons(LList.list4(container$Mnname, component$Mntype, component$Mnname, init$Mnthunk), this.components$Mnto$Mncreate);
   }

   /**
    * Stores (var thunk); the thunk is applied with no arguments when $define evaluates globals.
    */
   public void addToGlobalVars(Object var, Object val$Mnthunk) {
      this.global$Mnvars$Mnto$Mncreate = lists.cons(LList.list2(var, val$Mnthunk), this.global$Mnvars$Mnto$Mncreate);
   }

   /**
    * Each entry is forced once, in queue order, after all globals have been bound.
    */
   public void addToFormDoAfterCreation(Object the$Mnthunk) {
      this.form$Mndo$Mnafter$Mncreation = lists.cons(the$Mnthunk, this.form$Mndo$Mnafter$Mncreation);
   }

   /**
    * A null error is passed on as a null string instead of throwing on toString.
    */
   public void sendError(Object error) {
      RetValManager.sendError(error == null ? null : error.toString());
   }

   /**
    * Gets the message by calling getMessage on ex through Kawa's named-part lookup. It then shows
    * an alert titled with the YailRuntimeError's error type, or Runtime Error for anything else,
    * with the button text End Application.
    */
   public void processException(Object ex) {
      try {
         Object message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, getMessageSym));
         RuntimeErrorAlert.alert(this, message == null ? null : message.toString(), ex instanceof YailRuntimeError ? ((YailRuntimeError)ex).getErrorType() : "Runtime Error", "End Application");
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   /**
    * Returns true only when a handler ran without throwing. The component name must be bound in
    * the form environment, and bound to this very object (== identity). A name that is not bound
    * at all has its delegation for that event removed.
    */
   @Override
   public boolean dispatchEvent(Component componentObject, String registeredComponentName, String eventName, Object[] args) {
      SimpleSymbol registeredSymbol = misc.string$To$Symbol(registeredComponentName);
      if (this.isBoundInFormEnvironment(registeredSymbol)) {
         if (this.lookupInFormEnvironment(registeredSymbol) == componentObject) {
            // lookupHandler turns the name pair into the full event-name symbol, the kind run
            // binds, such as Button2$TouchDown.
            Object handler = this.lookupHandler(registeredComponentName, eventName);
            try {
               // The args array becomes a Scheme list, which is applied to the handler. The
               // handlers in this form take no parameters.
               Scheme.apply.apply2(handler, LList.makeList(args, 0));
               return true;
            } catch (PermissionException exception) {
               exception.printStackTrace();
               // A failing PermissionNeeded on the form itself cannot be reported as a denial
               if (this == componentObject && Scheme.isEqual.apply(eventName, "PermissionNeeded")) {
                  this.processException(exception);
               } else {
                  // Any other permission failure is reported through PermissionDenied, with the
                  // permission that the exception names.
                  this.PermissionDenied(componentObject, eventName, exception.getPermissionNeeded());
               }
               return false;
            } catch (Throwable exception) {
               this.androidLogForm(exception.getMessage());
               exception.printStackTrace();
               this.processException(exception);
               return false;
            }
         } else {
            // The name is bound, but to a different object than the one firing the event, so the
            // event is ignored.
            return false;
         }
      } else {
         EventDispatcher.unregisterEventForDelegation(this, registeredComponentName, eventName);
         return false;
      }
   }

   @Override
   public void dispatchGenericEvent(Component componentObject, String eventName, boolean notAlreadyHandled, Object[] args) {
      CharSequence[] handlerNameParts = new CharSequence[4];
      handlerNameParts[0] = "any$";
      handlerNameParts[1] = this.getSimpleName(componentObject);
      handlerNameParts[2] = "$";
      handlerNameParts[3] = eventName;
      SimpleSymbol handlerSymbol = misc.string$To$Symbol(mstrings.stringAppend(handlerNameParts));
      Object handler = this.lookupInFormEnvironment(handlerSymbol);
      if (handler != Boolean.FALSE) {
         try {
            Scheme.apply.apply2(handler, lists.cons(componentObject, lists.cons(notAlreadyHandled ? Boolean.TRUE : Boolean.FALSE, LList.makeList(args, 0))));
         } catch (PermissionException exception) {
            exception.printStackTrace();
            if (this == componentObject && Scheme.isEqual.apply(eventName, "PermissionNeeded")) {
               this.processException(exception);
            } else {
               this.PermissionDenied(componentObject, eventName, exception.getPermissionNeeded());
            }
         } catch (Throwable exception) {
            this.androidLogForm(exception.getMessage());
            exception.printStackTrace();
            this.processException(exception);
         }
      }
   }

   /**
    * Null names are passed on as null. The result is Boolean.FALSE when no handler is bound under
    * the full event name.
    */
   public Object lookupHandler(Object component$Mnname, Object event$Mnname) {
      return this.lookupInFormEnvironment(misc.string$To$Symbol(EventDispatcher.makeFullEventName(component$Mnname == null ? null : component$Mnname.toString(), event$Mnname == null ? null : event$Mnname.toString())));
   }

   @Override
   public void $define() {
      try {
         Language.setDefaults(Scheme.getInstance());

         try {
            // A failure in run is reported but does not stop $define, so whatever was queued
            // before the failure is still processed.
            this.run();
         } catch (Exception exception) {
            this.androidLogForm(exception.getMessage());
            this.processException(exception);
         }

         Ferrari = this;
         this.addToFormEnvironment(formSym, this);

         // This list is not reversed, so events are registered newest-first, the reverse of the
         // order run queued them.
         LList events = this.events$Mnto$Mnregister;
         Pair eventPair;
         for (Object rest = events; rest != LList.Empty; rest = eventPair.getCdr()) {
            try {
               eventPair = (Pair)rest;
            } catch (ClassCastException e) {
               throw new WrongType(e, "arg0", -2, rest);
            }

            Object eventInfo = eventPair.getCar();
            Object componentName = lists.car.apply1(eventInfo);
            Object eventName = lists.cdr.apply1(eventInfo);
            EventDispatcher.registerEventForDelegation(this, componentName == null ? null : componentName.toString(), eventName == null ? null : eventName.toString());
         }

         try {
            // Reversed once and reused by three loops, so component creation, init thunks and
            // callInitialize all follow queue order.
            LList components = lists.reverse(this.components$Mnto$Mncreate);
            // Goes onto the front of the queue, which is reversed next, so *the-null-value* is
            // bound after g$start1.
            this.addToGlobalVars(theNullValueSym, theNullValueInit);

            // Create every component and store it in its field and in the form environment
            Pair componentPair;
            for (Object rest = components; rest != LList.Empty; rest = componentPair.getCdr()) {
               try {
                  componentPair = (Pair)rest;
               } catch (ClassCastException e) {
                  throw new WrongType(e, "arg0", -2, rest);
               }

               Object componentInfo = componentPair.getCar();
               Object componentName = lists.caddr.apply1(componentInfo);
               Object componentType = lists.cadr.apply1(componentInfo);
               Object containerName = lists.car.apply1(componentInfo);
               Symbol containerSymbol;
               try {
                  containerSymbol = (Symbol)containerName;
               } catch (ClassCastException e) {
                  throw new WrongType(e, "lookup-in-form-environment", 0, containerName);
               }

               Object componentContainer = this.lookupInFormEnvironment(containerSymbol);
               // Invoke.make constructs the named type, passing the container object as its single
               // argument; for Button1 that container is the Horizontal_Arrangement1 instance
               // found by symbol.
               Object componentObject = Invoke.make.apply2(componentType, componentContainer);
               // Writes the new object into the field named by the component symbol, so that
               // handlers and callInitialize can reach it by that name.
               SlotSet.setField.apply3(this, componentName, componentObject);
               Symbol componentSymbol;
               try {
                  componentSymbol = (Symbol)componentName;
               } catch (ClassCastException e) {
                  throw new WrongType(e, "add-to-form-environment", 0, componentName);
               }

               this.addToFormEnvironment(componentSymbol, componentObject);
            }

            LList globalVars = lists.reverse(this.global$Mnvars$Mnto$Mncreate);
            Pair globalVarPair;
            for (Object rest = globalVars; rest != LList.Empty; rest = globalVarPair.getCdr()) {
               try {
                  globalVarPair = (Pair)rest;
               } catch (ClassCastException e) {
                  throw new WrongType(e, "arg0", -2, rest);
               }

               Object varVal = globalVarPair.getCar();
               Object var = lists.car.apply1(varVal);
               Object valThunk = lists.cadr.apply1(varVal);
               Symbol varSymbol;
               try {
                  varSymbol = (Symbol)var;
               } catch (ClassCastException e) {
                  throw new WrongType(e, "add-to-global-var-environment", 0, var);
               }

               // Each thunk is applied with no arguments, and its result is bound under the
               // variable's symbol.
               this.addToGlobalVarEnvironment(varSymbol, Scheme.applyToArgs.apply1(valThunk));
            }

            Pair thunkPair;
            for (Object rest = lists.reverse(this.form$Mndo$Mnafter$Mncreation); rest != LList.Empty; rest = thunkPair.getCdr()) {
               try {
                  thunkPair = (Pair)rest;
               } catch (ClassCastException e) {
                  throw new WrongType(e, "arg0", -2, rest);
               }

               // Forces the queued Promise, which performs the form property writes.
               misc.force(thunkPair.getCar());
            }

            Pair initPair;
            for (Object rest = components; rest != LList.Empty; rest = initPair.getCdr()) {
               try {
                  initPair = (Pair)rest;
               } catch (ClassCastException e) {
                  throw new WrongType(e, "arg0", -2, rest);
               }

               Object componentInfo = initPair.getCar();
               Object initThunk = lists.cadddr.apply1(componentInfo);
               // Specs whose thunk is Boolean.FALSE are skipped; every spec queued in run carries
               // a ModuleMethod.
               if (initThunk != Boolean.FALSE) {
                  Scheme.applyToArgs.apply1(initThunk);
               }
            }

            Pair initializePair;
            for (Object rest = components; rest != LList.Empty; rest = initializePair.getCdr()) {
               try {
                  initializePair = (Pair)rest;
               } catch (ClassCastException e) {
                  throw new WrongType(e, "arg0", -2, rest);
               }

               Object componentInfo = initializePair.getCar();
               Object componentName = lists.caddr.apply1(componentInfo);
               // Reads each component back through its field by name, so a field changed since
               // creation gets Initialize instead of the original object.
               this.callInitialize(SlotGet.field.apply2(this, componentName));
            }

            return;
         } catch (YailRuntimeError exception) {
            this.processException(exception);
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   /**
    * Concatenates symbol names into one symbol; for example, Button1 and Click give Button1Click.
    * Names are collected in reverse and then restored with reverseInPlace before string-append
    * runs. An element that is not a symbol raises WrongType, naming symbol->string.
    */
   public static SimpleSymbol appendSymbols(Object[] syms) {
      try {
         LList symbols = LList.makeList(syms, 0);
         Object stringAppend = Scheme.builtin().get("string-append", null);
         LList names = LList.Empty;
         Object rest = symbols;

         while (rest != LList.Empty) {
            Pair pair;
            try {
               pair = (Pair)rest;
            } catch (ClassCastException e) {
               throw new WrongType(e, "arg0", -2, rest);
            }

            rest = pair.getCdr();
            Object car = pair.getCar();
            Symbol symbol;
            try {
               symbol = (Symbol)car;
            } catch (ClassCastException e) {
               throw new WrongType(e, "symbol->string", 1, car);
            }

            names = Pair.make(misc.symbol$To$String(symbol), names);
         }

         Object joined = Scheme.apply.apply2(stringAppend, LList.reverseInPlace(names));
         CharSequence sequence;
         try {
            sequence = (CharSequence)joined;
         } catch (ClassCastException e) {
            throw new WrongType(e, "string->symbol", 1, joined);
         }

         return misc.string$To$Symbol(sequence);
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   /**
    * Returns Java null.
    */
   static Object theNullValue() {
      return null;
   }

   /**
    * Creates a frame whose $main is this instance and builds every ModuleMethod on it with its own
    * index. The static thunk fields are reassigned on each construction, so all instances share
    * the thunks of the most recent frame.
    */
   public Ferrari() {
      // Registers this module with Kawa's ModuleInfo before any method wrappers are built.
      ModuleInfo.register(this);
      Ferrari$frame frame = new Ferrari$frame();
      frame.$main = this;
      this.get$Mnsimple$Mnname = new ModuleMethod(frame, 1, getSimpleNameSym, 4097);
      this.android$Mnlog$Mnform = new ModuleMethod(frame, 2, androidLogFormSym, 4097);
      this.add$Mnto$Mnform$Mnenvironment = new ModuleMethod(frame, 3, addToFormEnvironmentSym, 8194);
      this.lookup$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 4, lookupInFormEnvironmentSym, 8193);
      this.is$Mnbound$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 6, isBoundInFormEnvironmentSym, 4097);
      this.add$Mnto$Mnglobal$Mnvar$Mnenvironment = new ModuleMethod(frame, 7, addToGlobalVarEnvironmentSym, 8194);
      this.add$Mnto$Mnevents = new ModuleMethod(frame, 8, addToEventsSym, 8194);
      this.add$Mnto$Mncomponents = new ModuleMethod(frame, 9, addToComponentsSym, 16388);
      this.add$Mnto$Mnglobal$Mnvars = new ModuleMethod(frame, 10, addToGlobalVarsSym, 8194);
      this.add$Mnto$Mnform$Mndo$Mnafter$Mncreation = new ModuleMethod(frame, 11, addToFormDoAfterCreationSym, 4097);
      this.send$Mnerror = new ModuleMethod(frame, 12, sendErrorSym, 4097);
      this.process$Mnexception = new ModuleMethod(frame, 13, "process-exception", 4097);
      this.dispatchEvent = new ModuleMethod(frame, 14, dispatchEventSym, 16388);
      this.dispatchGenericEvent = new ModuleMethod(frame, 15, dispatchGenericEventSym, 16388);
      this.lookup$Mnhandler = new ModuleMethod(frame, 16, lookupHandlerSym, 8194);
      theNullValueInit = new ModuleMethod(frame, 17, null, 0);
      theNullValueInit.setProperty("source-location", "/tmp/runtime4449019860474132340.scm:615");
      this.$define = new ModuleMethod(frame, 18, "$define", 0);
      gStart1Init = new ModuleMethod(frame, 19, null, 0);
      formInit = new ModuleMethod(frame, 20, null, 0);
      this.Ferrari$BackPressed = new ModuleMethod(frame, 21, backPressedHandlerSym, 0);
      this.Ferrari$Initialize = new ModuleMethod(frame, 22, initializeHandlerSym, 0);
      this.Ferrari$OnAppPause = new ModuleMethod(frame, 23, onAppPauseHandlerSym, 0);
      space1InitRepl = new ModuleMethod(frame, 24, null, 0);
      space1Init = new ModuleMethod(frame, 25, null, 0);
      button2InitRepl = new ModuleMethod(frame, 26, null, 0);
      button2Init = new ModuleMethod(frame, 27, null, 0);
      this.Button2$TouchDown = new ModuleMethod(frame, 28, button2TouchDownSym, 0);
      this.Button2$TouchUp = new ModuleMethod(frame, 29, button2TouchUpSym, 0);
      space2InitRepl = new ModuleMethod(frame, 30, null, 0);
      space2Init = new ModuleMethod(frame, 31, null, 0);
      horizontalArrangementInitRepl = new ModuleMethod(frame, 32, null, 0);
      horizontalArrangementInit = new ModuleMethod(frame, 33, null, 0);
      button1InitRepl = new ModuleMethod(frame, 34, null, 0);
      button1Init = new ModuleMethod(frame, 35, null, 0);
      this.Button1$Click = new ModuleMethod(frame, 36, button1ClickSym, 0);
      button3InitRepl = new ModuleMethod(frame, 37, null, 0);
      button3Init = new ModuleMethod(frame, 38, null, 0);
      this.Button3$TouchUp = new ModuleMethod(frame, 39, button3TouchUpSym, 0);
      this.Button3$TouchDown = new ModuleMethod(frame, 40, button3TouchDownSym, 0);
      space3InitRepl = new ModuleMethod(frame, 41, null, 0);
      space3Init = new ModuleMethod(frame, 42, null, 0);
      adMobInitRepl = new ModuleMethod(frame, 43, null, 0);
      adMobInit = new ModuleMethod(frame, 44, null, 0);
      exoPlayer1InitRepl = new ModuleMethod(frame, 45, null, 0);
      exoPlayer1Init = new ModuleMethod(frame, 46, null, 0);
      player1InitRepl = new ModuleMethod(frame, 47, null, 0);
      player1Init = new ModuleMethod(frame, 48, null, 0);
      exoPlayer2InitRepl = new ModuleMethod(frame, 49, null, 0);
      exoPlayer2Init = new ModuleMethod(frame, 50, null, 0);
   }

   @Override
   public void run() {
      CallContext context = CallContext.getInstance();
      Consumer consumer = context.consumer;
      // The original consumer is saved first, so that cleanup receives it after VoidConsumer has
      // absorbed the body's output.
      context.consumer = VoidConsumer.instance;
      Throwable error;
      try {
         this.run(context);
         error = null;
      } catch (Throwable thrown) {
         error = thrown;
      }

      // error is null on success; runCleanup receives it together with the saved consumer.
      ModuleBody.runCleanup(context, error, consumer);
   }

   /**
    * The cast to T is erased at runtime, so thrown leaves unchanged, checked or not. Call sites
    * write throw rethrow(e) so that Java treats the statement as ending the path.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
