// Part of the stand-in for the app's backend (see StandInServer): what it keeps, in memory.
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Users, phone codes, orders, tasks of every kind, likes, reports, messages and stored files. New users
 * are not VIP, have no points and no uses counted; orders stay unpaid (test code may mark one paid). Tests that need a paid user set
 * the user's fields here, from the test code.
 */
public final class State {
    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** The last code sent to each phone number. */
    public final Map<String, String> phoneCodes = new ConcurrentHashMap<>();
    public final Map<String, Order> orders = new ConcurrentHashMap<>();
    /** Every task the users started, by id, in the order made. */
    public final Map<String, Task> tasks = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Likes (1) and dislikes (2) by the id of what was liked. */
    public final Map<String, Integer> likes = new ConcurrentHashMap<>();
    /** Each report as the fields it came with. */
    public final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final AtomicLong ids = new AtomicLong(1000);

    /** One user of the app, known by the user code the app sends. */
    public static final class User {
        public final String code;
        public String phone = "";
        public String nickName;
        public boolean vip;
        public long vipEnd;
        public int points;
        /** The user's uses counted per function, as the server tallies them. */
        public final Map<String, Integer> uses = new ConcurrentHashMap<>();
        /** The app's own messages to the user, by id. */
        public final Map<String, Map<String, Object>> messages = Collections.synchronizedMap(new LinkedHashMap<>());
        /** The user's points ledger, oldest first; each row's id is its place in it, from 1. */
        public final List<Map<String, Object>> ledger = Collections.synchronizedList(new ArrayList<>());
        public final long made = System.currentTimeMillis();

        User(String code) {
            this.code = code;
            this.nickName = "user" + code;
        }

        /** Writes a row of the ledger: the change, the balance after it and what it was for. */
        public void ledger(int change, String notes) {
            synchronized (ledger) {
                ledger.add(Reply.map("id", ledger.size() + 1, "notes", notes,
                        "date", SharedRoutes.time(System.currentTimeMillis()),
                        "changePoints", (change > 0 ? "+" : "") + change, "balancePoints", String.valueOf(points)));
            }
        }
    }

    /** A VIP or points order; no payment ever reaches the stand-in, so it stays unpaid unless test code pays it. */
    public static final class Order {
        public final String id;
        public final String user;
        public final Map<String, String> fields;
        /** Set by test code only: no route pays an order. */
        public boolean paid;
        public final long made = System.currentTimeMillis();

        Order(String id, String user, Map<String, String> fields) {
            this.id = id;
            this.user = user;
            this.fields = fields;
        }
    }

    /**
     * A task of any kind (picture, video, song ...): its inputs, its owner and its progress, which
     * moves on with time until it is done; result holds what was made.
     */
    public static final class Task {
        /** How long a task takes to be made, from when it was made or restarted. */
        public static final long MAKING_MILLIS = 3000;
        public final String id;
        public final String kind;
        public final String owner;
        public final Map<String, String> inputs;
        public final long made = System.currentTimeMillis();
        private long started = made;
        public int progress;
        /** 0 queued or running, 1 done, 2 failed, 3 stopped. */
        public int state;
        public int queries;
        public final Map<String, Object> result = new LinkedHashMap<>();

        Task(String id, String kind, String owner, Map<String, String> inputs) {
            this.id = id;
            this.kind = kind;
            this.owner = owner;
            this.inputs = inputs;
        }

        /** What a task writes once it is done (its result files); E is what writing may throw. */
        public interface Finish<E extends Exception> {
            void run() throws E;
        }

        /**
         * One read of the task (its query or a list): its progress is the time since it was made or
         * restarted. The first read to find that time up writes the result (finish) and only then marks
         * the task done, other reads of it waiting meanwhile; returns true for that read.
         */
        public synchronized <E extends Exception> boolean step(Finish<E> finish) throws E {
            queries++;
            if (state != 0) {
                return false;
            }
            progress = (int) Math.min(100, (System.currentTimeMillis() - started) * 100 / MAKING_MILLIS);
            if (progress == 100) {
                finish.run();
                state = 1;
                return true;
            }
            return false;
        }

        /** One read of a task that writes nothing once done. */
        public boolean step() {
            return step(() -> { });
        }

        /** Starts the task again from nothing (a retry). */
        public synchronized void restart() {
            started = System.currentTimeMillis();
            progress = 0;
            state = 0;
            result.clear();
        }
    }

    /** The user with this code, made on first sight. */
    public User user(String code) {
        return users.computeIfAbsent(code == null ? "" : code, User::new);
    }

    /** A new id, unique within this stand-in. */
    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    public Order addOrder(String user, Map<String, String> fields) {
        Order order = new Order("ord" + newId(), user, new LinkedHashMap<>(fields));
        orders.put(order.id, order);
        return order;
    }

    public Task addTask(String kind, String owner, Map<String, String> inputs) {
        Task task = new Task(newId(), kind, owner, new LinkedHashMap<>(inputs));
        tasks.put(task.id, task);
        return task;
    }

    /** The user's tasks of one kind, newest first. */
    public List<Task> tasks(String kind, String owner) {
        List<Task> list = new ArrayList<>();
        synchronized (tasks) {
            for (Task task : tasks.values()) {
                if (task.kind.equals(kind) && task.owner.equals(owner)) {
                    list.add(0, task);
                }
            }
        }
        return list;
    }

    /** Writes a line to the stand-in's log (standard output too), where a text message would go. */
    public void log(String line) {
        log.add(line);
        System.out.println("[stand-in] " + line);
    }

    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }
}
