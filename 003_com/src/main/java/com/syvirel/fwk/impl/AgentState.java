package com.syvirel.fwk.impl;

import com.syvirel.fwk.AgentException;
import com.syvirel.fwk.IAgent;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

/**
 * State management class for {@link IAgent}s.
 *
 */
public class AgentState {

	/**
	 * Exception thrown when the user tries to access an agent which state is transient.
	 */
	public static class TransientAgentException extends AgentException {

		/**
		 * Exception thrown when the agent is already in a transient state
		 * that cannot be changed.
		 * @param state The new state the user wanted to apply.
		 */
		public TransientAgentException(IAgent.State state) {
			super("Cannot transition agent in " + IAgent.State.TRANSIENT + " to " + state);
		}

		/**
		 * Exception thrown when the agent is already in a transient state
		 * that cannot be changed.
		 * @param expected The expected states the user could apply on this agent.
		 * @param state The new state the user wanted to apply.
		 */
		public TransientAgentException(IAgent.State[] expected, IAgent.State state) {
			super("Cannot transition agent in " + IAgent.State.TRANSIENT + " state from one of " + Arrays.toString(expected) + " to " + state);
		}
	}

	/**
	 * Atomic reference containing the agent's state.
	 */
	protected final AtomicReference<IAgent.State> ref;

	/**
	 * Create a new instance of {@link AgentState} with a NONE state.
	 */
	public AgentState() {
		this(IAgent.State.NONE);
	}

	/**
	 * Create a new instance of {@link AgentState}.
	 * @param state The initial state of the agent.
	 */
	public AgentState(IAgent.State state){
		// A null initial state is taken as NONE, so ref never holds null at construction.
		ref = new AtomicReference<IAgent.State>(state == null ? IAgent.State.NONE : state);
	}

	/**
	 * The current state of the agent.
	 * @return The agent's state.
	 */
	public IAgent.State getState(){
		return ref.get();
	}

	/**
	 * Assert the agent's state is in the expected state without transition any of it.
	 * @param expected Expected agent's state.
	 * @throws AgentException
	 */
	public void assertState(IAgent.State expected) throws AgentException{
		IAgent.State s = getState();
		if (s != expected){
			// States are compared by reference (==).
			throw new AgentException("composer", "EXC_WRONG_STATE_AGENT", expected, s);
		}
	}

	/**
	 * Assert the agent's state is one of the expected states without transition any of it.
	 * @param expected1 Expected agent's state.
	 * @param expected2 Expected agent's state.
	 * @throws AgentException
	 */
	public void assertState(IAgent.State expected1, IAgent.State expected2) throws AgentException{
		IAgent.State s = getState();
		if (s != expected1 && s != expected2){
			// The array is built only for the message, so the passing path allocates nothing.
			throw new AgentException("composer", "EXC_WRONG_STATE_AGENT", Arrays.toString(new IAgent.State[]{expected1, expected2}), s);
		}
	}

	/**
	 * Assert the agent's state is one of the expected states without transition any of it.
	 * @param expected Expected agent's states.
	 * @throws AgentException
	 */
	public void assertState(IAgent.State... expected) throws AgentException{
		IAgent.State s = getState();
		// A null or empty expected list always fails.
		if (!contains(expected, s)){
			throw new AgentException("composer", "EXC_WRONG_STATE_AGENT", Arrays.toString(expected), s);
		}
	}

	/**
	 * Set the new state to be applied without no expected state.
	 * @param state State to be set.
	 * @return The previous state that was set.
	 */
	public IAgent.State setState(IAgent.State state) {
		// CAS retry loop. If another thread changes the state between get and compareAndSet, it
		// re-reads and checks again.
		for (IAgent.State s;;) {
			s = ref.get();
			if (IAgent.State.TRANSIENT  == s) {
				// This overload declares no checked exception, so the TRANSIENT case is reported
				// unchecked, with the TransientAgentException as its cause.
				throw new IllegalStateException("Blocking transition state", new TransientAgentException(state));
			} else if (ref.compareAndSet(s, state)) {
				return s;
			}
		}
	}

	/**
	 * Set the new state that can be applied if and only if the current state is included in the
	 * list of expected states.
	 * @param state State to be set.
	 * @param expected Expected agent's states.
	 * @return The previous state that was set.
	 * @throws AgentException If no state of the expected states are matching the current state.
	 */
	public IAgent.State setState(IAgent.State state, IAgent.State... expected) throws AgentException{
		for (IAgent.State s;;) {
			s = ref.get();
			if (IAgent.State.TRANSIENT == s) {
				throw new TransientAgentException(expected, state);
			} else if (!contains(expected, s)) {
				throw new AgentException("composer", "EXC_AGENT_ILLEGAL_TRANSITION", s, state, Arrays.toString(expected));
			} else if (ref.compareAndSet(s, state)) {
				return s;
			}
		}
	}

	/**
	 * Transition atomically the agent from its current state to a new one under expected conditions
	 * and using a {@link IAgent.ITransition} process. If an exception is caught (Including {@link Throwable}),
	 * then the agent will roll back to the state it previously was. If the {@link IAgent.ITransition} is
	 * {@code null}, then the state is just set to the new state.
	 * @param onTransition {@link IAgent.ITransition} code to be run atomically.
	 * @param state New state to be set.
	 * @param expected List of expected states to set the new state. If no state is matching the current
	 * state, it will throw an {@link AgentException}.
	 * @return The previous state that was set.
	 * @throws AgentException If no expected states are matching the current state.
	 */
	public IAgent.State transitionState(final IAgent.ITransition onTransition,
			final IAgent.State state,
			final IAgent.State... expected) throws AgentException{
		IAgent.State s;
		for (;;) {
			s = ref.get();
			if (IAgent.State.TRANSIENT == s) {
				throw new TransientAgentException(expected, state);
			} else if (!contains(expected, s)) {
				throw new AgentException("composer", "EXC_AGENT_ILLEGAL_TRANSITION", s, state, Arrays.toString(expected));
			} else if (ref.compareAndSet(s, IAgent.State.TRANSIENT)) {
				break;
			}
		}

		if (onTransition != null) {
			try {
				// Runs outside the CAS loop. The TRANSIENT marker keeps other transitions from
				// interleaving with it.
				onTransition.run(s, state);
			}
			catch (Throwable t) {
				ref.set(s);
				throw new AgentException(t, "composer", "EXC_AGENT_TRANSITION", s, state);
			}
		}

		// A plain set is enough: only the thread that installed TRANSIENT reaches this line.
		ref.set(state);
		return s;
	}

	/**
	 * Self state transition atomically the agent state under expected conditions and using
	 * a {@link IAgent.ITransition} process. If an exception is caught (Including {@link Throwable}),
	 * then the agent will roll back to the state it previously was. If the {@link IAgent.ITransition} is
	 * {@code null}, then the state is just mostly an assertion to confirm that the current state
	 * match one of the expected states.
	 *
	 * @param onTransition {@link IAgent.ITransition} code to be run atomically.
	 * @param expected List of expected states to set the new state. If no state is matching the current
	 * state, it will throw an {@link AgentException}.
	 * @throws AgentException If no expected states are matching the current state.
	 */
	public void selfTransitionState(IAgent.ITransition onTransition, IAgent.State... expected) throws AgentException {
		IAgent.State s;
		for (;;) {
			s = ref.get();
			if (IAgent.State.TRANSIENT == s) {
				// TRANSIENT is reported as the requested state, since a self transition has no
				// other target.
				throw new TransientAgentException(expected, IAgent.State.TRANSIENT);
			} else if (!contains(expected, s)) {
				throw new AgentException("composer", "EXC_AGENT_ILLEGAL_TRANSITION", s, s, Arrays.toString(expected));
			} else if (ref.compareAndSet(s, IAgent.State.TRANSIENT)) {
				break;
			}
		}

		if (onTransition != null) {
			try {
				// Both from and to are the current state.
				onTransition.run(s, s);
			}
			catch (Throwable t) {
				ref.set(s);
				throw new AgentException(t, "composer", "EXC_AGENT_TRANSITION", s, s);
			}
		}

		// Puts back the state held before the claim; a self transition never changes it.
		ref.set(s);
	}

	/**
	 * Check if a {@link IAgent.State} is included in a list of {@link IAgent.State}s.
	 * @param states List of states that will be tested against {@code state}.
	 * @param state State to be tested against the list of {@code states}.
	 * @return {@code true} if {@code state} is matching any state included in the {@code states} list of states.
	 * {@code false} otherwise.
	 */
	protected static boolean contains(IAgent.State[] states, IAgent.State state){
		// A null array counts as no match.
		if (states != null){
			for (int i = 0; i < states.length; i++){
				if (states[i] == state) return true;
			}
		}
		return false;
	}

}
