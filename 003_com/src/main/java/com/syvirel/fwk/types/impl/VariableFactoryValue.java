package com.syvirel.fwk.types.impl;

import com.syvirel.fwk.types.IFactoryValue;
import com.syvirel.fwk.types.ITransfer;

import java.util.Arrays;

/**
 * Value type representing a variable value. See
 * {@link VariableExtendedPlugin#valueOf(Object...)} for the variable key format
 * description.
 * 
 *
 * @param <T>
 *            the factory type
 * @param <I>
 *            the instance type
 */
public class VariableFactoryValue<T extends IFactoryValue<I>, I> extends PluginValue implements
        IFactoryValue<I> {
    private static final long serialVersionUID = 1L;

    /** parent factory */
    protected T factoryValue;

    /** variable to instantiate */
    protected String variable;

    public VariableFactoryValue(T factoryValue, String variable) {
        this.variable = variable;
        this.factoryValue = factoryValue;
    }

    @Override
    public String description() {
        return factoryValue.description();
    }

    @Override
    public Object key() {
        // Takes the parent's key, so a variable value equals its parent factory, and any other
        // wrapper of it, under PluginValue.equals whenever the runtime classes match.
        return factoryValue.key();
    }

    @Override
    public I create(Object... args) {

        // The variable is appended as the last creation argument
        Object[] newArgs = args == null ? new Object[1] : Arrays.copyOf(args, args.length + 1);
        newArgs[newArgs.length - 1] = variable;
        return factoryValue.create(newArgs);
    }

    @Override
    public long getInstantiationCount() {
        return factoryValue.getInstantiationCount();
    }

    @Override
    public Class<? extends I> getImplementationClass() {
        return factoryValue.getImplementationClass();
    }

    @Override
    public ITransfer getStateTransfer() {
        return factoryValue.getStateTransfer();
    }

}
