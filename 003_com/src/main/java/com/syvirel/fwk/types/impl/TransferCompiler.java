package com.syvirel.fwk.types.impl;

import com.syvirel.fwk.QuartetRuntimeException;
import com.syvirel.fwk.types.ITransfer;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import javassist.ClassClassPath;
import javassist.ClassPool;
import javassist.CtClass;
import javassist.CtField;
import javassist.CtMethod;
import javassist.CtNewMethod;

/**
 * {@link TransferCompiler} dynamically generates classes at runtime that extend
 * the abstract class {@link AbstractTransfer}. Generated classes are meant to 
 * catch one signature, and copy only the set field of the parameter object.
 *
 */
public class TransferCompiler {

    /**
     * Dynamically created Transfer Class for each compiled class
     */
    static final Map<Class<?>, Class<? extends ITransfer>> transferClasses = new HashMap<Class<?>, Class<? extends ITransfer>>();

    /**
     * Dynamically creates a Transfer Class
     * 
     * @param targetClass
     *            The type of the object for which a transferring object is
     *            created.
     * @return The Transfer instance to be returned
     */
    public static synchronized ITransfer compile(Class<?> targetClass) {

        // Generated classes are cached per target class, so each later call only instantiates the
        // cached class. The method is synchronized because the cache is a plain HashMap.
        Class<? extends ITransfer> tClass = transferClasses.get(targetClass);

        if (tClass != null) {
            try {
                return tClass.newInstance();
            } catch (Exception e) {
                throw new QuartetRuntimeException("Transfer class could not be istantiated.", e);
            }
        }

        Map<String, Method> setters = extractSetters(targetClass);

        ClassPool classPool = ClassPool.getDefault();

        // Lets the default pool resolve the target class and its setter parameter types from the
        // target's own class loader.
        classPool.insertClassPath(new ClassClassPath(targetClass));

        try {
            /** Proxied Class */
            CtClass baseClass = classPool.get(AbstractTransfer.class.getName());
            // The generated name is the target name plus "_Transfer". A second definition with the
            // same name in the default pool would fail, which is one reason the cache check above
            // matters.
            CtClass proxyClass = classPool.makeClass(targetClass.getName() + "_Transfer", baseClass);

            StringBuilder transferBody = new StringBuilder("{\r");

            for (Method originalSetter : setters.values()) {

                Class<?> fieldClass = originalSetter.getParameterTypes()[0];
                CtClass fieldType = classPool.get(fieldClass.getName());

                // Strips the "set" prefix, so setFoo gives a field and activation name of "Foo".
                String fieldName = originalSetter.getName().substring(3);

                // Appending a field
                CtField field = new CtField(fieldType, fieldName, proxyClass);
                proxyClass.addField(field);

                // Appending a setter for that field
                CtClass[] parameters = { fieldType };

                // The generated setter stores the value and then marks the field as activated, so
                // that transfer copies only the fields that were set.
                String setterBody = "{ this." + fieldName + " = $1; " + "activate(\"" + fieldName
                        + "\"); }";

                // 3.c. Setter Creation & Addition
                CtMethod setter = CtNewMethod.make(CtClass.voidType, originalSetter.getName(),
                        parameters, new CtClass[0], setterBody, proxyClass);
                proxyClass.addMethod(setter);

                // 4. Field copy - transfer method body Building
                // (Faster than using reflection)
                String transferBodyContribution = "if(isActivated(\"" + fieldName + "\")) (("
                        + targetClass.getName() + ") $1)." + setter.getName() + "(" + fieldName
                        + ");";

                // Each set field is copied by a direct setter call on the target, cast to its
                // type. For example: if(isActivated("Foo")) ((Target) $1).setFoo(Foo);
                transferBody.append(transferBodyContribution).append("\r");

            }

            // 5. transfer method creation and injection
            transferBody.append("}");
            CtClass objectClass = classPool.get(Object.class.getName());

            CtMethod transfer = CtNewMethod.make(CtClass.voidType, "transfer",
                    new CtClass[] { objectClass }, new CtClass[0], transferBody.toString(),
                    proxyClass);
            proxyClass.addMethod(transfer);

            // 6. Class transformation & Instantiation

            Class<? extends ITransfer> javaClass = (Class<? extends ITransfer>) proxyClass.toClass(targetClass);

            // The class is cached only after toClass succeeds. If any step fails, nothing is
            // cached and a later call regenerates the class.
            transferClasses.put(targetClass, javaClass);

            ITransfer instance = javaClass.newInstance();

            return instance;

        } catch (Exception e) {
            throw new QuartetRuntimeException("Failure during transfer compilation for "
                    + targetClass, e);
        }

    }

    /**
     * Returns the setter methods of the target class
     * 
     * @param cls
     *            The class to browse
     * @return The public setters (one parameter, void return, no declared
     *         exception), indexed by method name
     */
    public static Map<String, Method> extractSetters(Class<?> cls) {

        Map<String, Method> setters = new HashMap<String, Method>();

        // getMethods returns public methods, inherited ones included. Overloads that share a name
        // overwrite each other in the map, so only one of them is kept.
        for (Method method : cls.getMethods()) {

            if (method.getName().startsWith("set")) {

                int modifiers = method.getModifiers();
                if (Modifier.isPublic(modifiers)) {

                    Class<?>[] exceptions = method.getExceptionTypes();
                    Class<?>[] parameters = method.getParameterTypes();
                    Class<?> returnType = method.getReturnType();

                    // Only single-argument void methods that declare no exceptions qualify,
                    // because the generated setter has exactly that shape.
                    if (exceptions.length > 0 || parameters.length != 1
                            || !"void".equals(returnType.getName())) {
                        continue;
                    }

                    setters.put(method.getName(), method);
                }
            }
        }

        return setters;
    }

}
