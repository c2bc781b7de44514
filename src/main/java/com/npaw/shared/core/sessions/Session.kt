package com.npaw.shared.core.sessions

import com.npaw.shared.core.nqs.Config
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Session
 *
 * A session acts as a bridge between flow managers and data providers.
 * Provides a way to bind the analytics sending status between other parent sessions.
 * For example: an ad will stop as soon as the content stops.
 *
 * Each session manages:
 *  - Life cycle
 *  - Parent state
 *
 * States: INIT, READY, WILL_STOP, STOPPED, EXPIRED
 */
abstract class Session(
    config: Config,
    val rootSession: Session?
) {

    sealed class State {

        /**
         * Initial state of a session.
         * A child in this state moves to READY once its parent is READY.
         */
        object INIT : State()

        /**
         * Active state of the session.
         */
        object READY : State()

        /**
         * Stopping state. The session is still considered active.
         */
        object WILL_STOP : State()

        /**
         * Final state. The session is disposed.
         */
        object STOPPED : State()

        /**
         * Final state. The session is disposed and its children are cleared.
         */
        object EXPIRED : State()
    }

    // Variables
    private var ownConfig = config

    /**
     * Current State
     *
     * Updates the state of the session, invokes the listeners and
     * propagates the new state to the children.
     * Expired and stopped sessions are disposed.
     */
    open var currentState: State = State.INIT
        set(value) {
            // Captured before the assignment so listeners receive both the previous and the new
            // state.
            val oldState = currentState
            field = value

            // ReentrantLock lets disposed() and child callbacks take this lock again on the same
            // thread without deadlocking.
            this.lock.withLock {
                this.listeners.forEach {
                    it(oldState, value)
                }
                // Children are updated before disposal, because disposed() clears the child list
                // and they would otherwise never see STOPPED or EXPIRED.
                this.propagateStateToChildren(value)

                if (value == State.EXPIRED
                    || value == State.STOPPED
                ) {
                    // Also unregisters this session from its root, which briefly takes the root's
                    // lock while this one is held.
                    this.disposed()
                }
            }
        }
    /**
     * While a root exists, the root's config always wins. Setting it on a child only changes
     * ownConfig, which is then never read.
     */
    open var config: Config
        get() = rootSession?.config ?: ownConfig
        set(value) {
            ownConfig = value
        }
    private val listeners = mutableListOf<(State, State) -> Unit>()
    private val childSessions = mutableListOf<Session>()
    private val lock = ReentrantLock()

    open val state: State
        get() = currentState

    /**
     * Registering makes the root push its current state at once, so a child created under a READY
     * root leaves INIT during construction.
     */
    init {
        rootSession?.addChildSession(this)
    }

    /**
     * Init
     *
     * Initializes the root session, if any.
     */
    open fun init() {
        // Only forwards to the root chain and does nothing for a session without a root.
        rootSession?.init()
    }

    /**
     * Disposed
     *
     * Ends current session and disposes it.
     */
    fun disposed() {
        this.lock.withLock {
            this.listeners.clear()
            this.childSessions.clear()
            this.rootSession?.removeChildSession(this)
        }
    }

    /**
     * On Request Sent
     *
     * Hook invoked when a request is sent.
     */
    open fun onRequestSent() { }

    /**
     * Add State Listener
     *
     * Adds a listener. Once the state of this
     * session is updated, the listeners will be invoked.
     *
     * @param listener Listener receiving the old and the new state
     */
    fun addStateListener(listener: (State, State) -> Unit) {
        this.lock.withLock {
            this.listeners.add(listener)
        }
    }

    /**
     * Remove State Listener
     *
     * Removes the listener from this session once it is no longer necessary.
     *
     * @param listener Listener receiving the old and the new state
     */
    fun removeStateListener(listener: (State, State) -> Unit) {
        this.lock.withLock {
            this.listeners.remove(listener)
        }
    }

    /**
     * Add Child Session
     *
     * Adds a session as a child from this session.
     *
     * @param child Session
     */
    fun addChildSession(child: Session) {
        this.lock.withLock {
            this.childSessions.add(child)
            // Re-sends the current state to every child, not just the new one. Children already in
            // that state ignore it through updateState.
            propagateStateToChildren(state)
        }
    }

    /**
     * Remove Child Session
     *
     * Removes a child session from this session.
     *
     * @param child Session
     */
    fun removeChildSession(child: Session) {
        this.lock.withLock {
            this.childSessions.remove(child)
        }
    }

    /**
     * Get Child Sessions
     *
     * Returns a copy of the current child sessions.
     */
    fun getChildSessions(): List<Session> {
        return lock.withLock {
            // Returns a snapshot, so callers can iterate without holding the lock.
            childSessions.toList()
        }
    }

    /**
     * Get Value
     *
     * Returns the config token, or an empty string if there is none.
     */
    open fun getValue(): String {
        return this.config.token ?: ""
    }

    /**
     * Update State
     *
     * Changes the state given a new one. Updates protected state variable
     * and invokes listeners. A new state equal to the current one will be ignored.
     *
     * @param newState State
     */
    fun updateState(newState: State) {
        // Skipping an equal state keeps listeners and children from being notified twice.
        if (this.currentState != newState) {
            this.currentState = newState
        }
    }

    /**
     * Propagate State To Children
     *
     * Ensure every child updates it's state to the target state.
     *
     * @param newState State
     */
    private fun propagateStateToChildren(newState: State) {
        lock.withLock {
            // Iterates over a copy because a child reaching STOPPED or EXPIRED removes itself from
            // this list during the loop.
            childSessions.toList().forEach {
                it.onParentStateChanged(newState)
            }
        }
    }

    /**
     * Get Root
     *
     * Returns the value of the topmost session.
     */
    open fun getRoot(): String {
        // Recurses to the topmost session and returns its token, or an empty string when it has
        // none.
        return this.rootSession?.getRoot() ?: getValue()
    }

    /**
     * Are All Children Done
     *
     * Check if every child is either stopped or expired.
     */
    fun areAllChildrenDone(): Boolean {
        return lock.withLock {
            // An empty child list counts as done.
            childSessions.all {
                val state = it.state
                (state == State.STOPPED || state == State.EXPIRED)
            }
        }
    }

    /**
     * Is Active
     *
     * A session is active while in READY or WILL_STOP and its root session,
     * if any, is active.
     */
    open fun isActive(): Boolean {
        return (this.state == State.READY || this.state == State.WILL_STOP)
                && (this.rootSession == null || this.rootSession.isActive())
    }

    /**
     * True when this session or any ancestor is EXPIRED.
     */
    open fun isExpired(): Boolean {
        return if (this.state == State.EXPIRED) {
            true
        } else {
            this.rootSession?.isExpired() == true
        }
    }

    /**
     * EXPIRED and STOPPED children ignore their parent. READY is adopted only from INIT, and
     * WILL_STOP, STOPPED and EXPIRED are always adopted.
     */
    open fun onParentStateChanged(newState: State) {
        if (this.currentState != State.EXPIRED) {
            val expired = this.currentState != State.STOPPED && (
                    newState == State.READY && this.currentState == State.INIT
                            || newState == State.EXPIRED
                            || newState == State.STOPPED
                            || newState == State.WILL_STOP
                    )
            if (expired) {
                updateState(newState)
            }
        }
    }
}
