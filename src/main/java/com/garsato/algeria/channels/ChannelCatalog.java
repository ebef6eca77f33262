/*
 * Builds an in-memory catalog of television channels, each pairing a display name with a block of
 * satellite reception lines. A single static method creates a new list. For each channel it
 * creates a Channel object, sets its name, joins that channel's entry lines with blank-line
 * separators into a description, and appends it. Nothing is read from outside and no state is kept
 * between calls, so every call yields a freshly built list in the same fixed order. The
 * description text is stored exactly as written; no code here parses or checks it.
 */
package com.garsato.algeria.channels;

import com.garsato.algeria.model.Channel;
import java.util.ArrayList;

/**
 * Has no fields and no instance behaviour, so callers use only the static getChannels method and
 * never need an instance.
 */
public class ChannelCatalog {
    /**
     * Returns a raw ArrayList, so elements come back typed as Object and callers must cast each
     * one to Channel. The list holds 52 channels in the order the blocks below add them, and that
     * insertion order is the order any caller sees when iterating.
     */
    public static ArrayList getChannels(){
        // A new list on each call means callers that add, remove or reorder entries never affect
        // what a later call returns.
        ArrayList lst = new ArrayList();

        // Each channel follows the same four-step pattern: create the object, set the name, build
        // and set the description, then add it to the list. The blocks below repeat this pattern
        // with different text.
        Channel channel = new Channel();
        channel.setName("Canal Algerie");
        // The first entry is assigned and each further entry is appended after a "\n\n" separator,
        // so entries are split by one blank line with no separator before the first or after the
        // last. With six entries this gives five separators.
        String satellites = "Eutelsat 7 West A 11679 H 27500 5/6";
        satellites += "\n\n" + "Hot Bird 13C 11240 V 27500 3/4";
        satellites += "\n\n" + "Astra 1L 11597 V 22000 5/6";
        satellites += "\n\n" + "Eutelsat 5WA 11059 H 23700 3/4";
        satellites += "\n\n" + "SES 4 (NSS 7) 12674 H 20255 3/4";
        satellites += "\n\n" + "Galaxy 19 11898 V 22000 3/4";
        // The description is set only once all entries are joined. Strings are immutable, so
        // setting it earlier would store the partial text, and later appends would not reach the
        // Channel.
        channel.setDescription(satellites);
        // The list keeps a reference to this object, so it must not be changed after this point.
        // The next block reassigns the variable rather than editing this object.
        lst.add(channel);

        // Reassigning the variable to a new Channel is what keeps the previous entry intact.
        // Calling the setters on the old object instead would overwrite the channel already in the
        // list, and adding it again would put the same object in two slots.
        channel = new Channel();
        channel.setName("Algerie 3");
        // The first line of each block uses plain assignment, not +=, which discards the previous
        // channel's text. Appending here would prefix this channel's description with all six
        // entries from the block above.
        satellites = "Eutelsat 7 West A 11679 H 27500 5/6";
        satellites += "\n\n" + "Hot Bird 13C 11240 V 27500 3/4";
        satellites += "\n\n" + "Badr 5 11785 V 27500 3/4";
        satellites += "\n\n" + "Eutelsat 5 West A 11059 H 23700 3/4";
        satellites += "\n\n" + "SES 4 (NSS 7) 12674 H 20255 3/4";
        satellites += "\n\n" + "Astra 1L 11597 V 22000 5/6";
        channel.setDescription(satellites);
        lst.add(channel);

        channel = new Channel();
        channel.setName("Ennahar TV");
        // A two-entry description traces as first line, then "\n\n", then second line, giving one
        // blank line between them.
        satellites = "Eutelsat 7 West A 12360 V 27500 3/4";
        satellites += "\n\n" + "Yahsat 1A DVB-S2 8PSK 12130 H 27500 2/3";
        channel.setDescription(satellites);
        lst.add(channel);

        channel = new Channel();
        channel.setName("Ennahar Laki");
        satellites = "Eutelsat 7 West A 12418 H 27500 3/4";
        satellites += "\n\n" + "Yahsat 1A DVB-S2 8PSK 12130 H 27500 2/3";
        channel.setDescription(satellites);
        lst.add(channel);

        channel = new Channel();
        channel.setName("Echorouk TV");
        // Entry text is copied verbatim, including its spacing, so whatever layout each literal
        // has is exactly what the caller receives.
        satellites = "Eutelsat 7 West A12360 V27500 3/4";
        satellites += "\n\n" + "Eutelsat 7 West A11595 V27500 2/3";
        satellites += "\n\n" + "Yahsat 1A DVB-S2 8PSK 12130 H 27500 2/3";
        channel.setDescription(satellites);
        lst.add(channel);

        channel = new Channel();
        channel.setName("Echorouk TV HD");
        satellites = "Nilesat 201 11958 H 27500 5/6";
        // The tab character inside this literal is kept in the description as an actual tab, since
        // Java expands the escape at compile time.
        satellites += "\n\n" + "Eutelsat 7 West A DVB-S2 8PSK\t 10992 V 5000 9/10";
        satellites += "\n\n" + "Eutelsat 12 West B DVB-S2 8PSK 12555 V4104 2/3";
        channel.setDescription(satellites);
        lst.add(channel);

        channel = new Channel();
        channel.setName("Echourouk News");
        satellites = "Eutelsat 7 West A12418 H 27500 3/4";
        satellites += "\n\n" + "Eutelsat 7 West A DVB-S 8PSK 10992 V 5000 9/10";
        satellites += "\n\n" + "Yahsat 1A DVB-S2 8PSK 12130 H 27500 2/3";
        satellites += "\n\n" + "Eutelsat 12 West B DVB-S2 8PSK 12555 V 4104 2/3";
        channel.setDescription(satellites);
        lst.add(channel);

        channel = new Channel();
        channel.setName("Echorouk Benna");
        satellites = "Nilesat 201 11958 H 27500 5/6";
        satellites += "\n\n" + "Eutelsat 7 West A DVB-S2 8PSK 10992 V 5000 9/10";
        satellites += "\n\n" + "Yahsat 1A DVB-S2 8PSK 12130 H 27500 2/3";
        channel.setDescription(satellites);
        lst.add(channel);

        channel = new Channel();
        channel.setName("Numidia News");
        satellites = "Nilesat 201 11958 H 27500 5/6";
        satellites += "\n\n" + "Yahsat 1A VB-S2 8PSK 12130 H 27500 2/3";
        channel.setDescription(satellites);
        lst.add(channel);

        channel = new Channel();
        channel.setName("Dzair News");
        satellites = "Nilesat 201 11958 H 27500 5/6";
        satellites += "\n\n" + "Eutelsat 3B DVB-S2 QPSK 11041 H 4279 8/9";
        satellites += "\n\n" + "Yahsat 1A DVB-S2 8PSK 12130 H 27500 2/3";
        channel.setDescription(satellites);
        lst.add(channel);

        channel = new Channel();
        channel.setName("JIL TV");
        satellites = "Nilesat 201 1958 H 27500 5/6";
        satellites += "\n\n" + "Yahsat 1A DVB-S2 8PSK 12130 H 27500 2/3";
        channel.setDescription(satellites);
        lst.add(channel);

        channel = new Channel();
        channel.setName("El Heddaf TV");
        satellites = "Nilesat 201 1958 H 27500 5/6";
        satellites += "\n\n" + "Yahsat 1A DVB-S2 8PSK 12130 H 27500 2/3";
        channel.setDescription(satellites);
        lst.add(channel);

        channel = new Channel();
        channel.setName("El Djazairia TV");
        satellites = "Eutelsat 7 West A 11392 V 27500 5/6";
        satellites += "\n\n" + "Yahsat 1A DVB-S2 8PSK 12130 H 27500 2/3";
        channel.setDescription(satellites);
        lst.add(channel);

        channel = new Channel();
        channel.setName("L'index TV");
        satellites = "Eutelsat 7 West A 10727 H 27500 5/6";
        satellites += "\n\n" + "Yahsat 1A VB-S2 8PSK 12130 H 27500 2/3";
        channel.setDescription(satellites);
        lst.add(channel);

        // A block with a single assignment and no appends yields a description with no separator
        // at all, just the one line.
        channel = new Channel();
        channel.setName("El Adjwaa TV");
        satellites = "Eutelsat 7 West A 11595 V 27500 2/3";
        channel.setDescription(satellites);
        lst.add(channel);

        channel = new Channel();
        channel.setName("Dzair TV");
        satellites = "Eutelsat 7 West A 12418 H 27500 3/4";
        satellites += "\n\n" + "Eutelsat 3B DVB-S2 QPSK 11041 H 4279 8/9";
        satellites += "\n\n" + "Yahsat 1A DVB-S2 8PSK 12130 H 27500 2/3";
        channel.setDescription(satellites);
        lst.add(channel);

        channel = new Channel();
        channel.setName("Samira TV");
        satellites = "Eutelsat 7 West A 12418 H 27500 3/4";
        satellites += "\n\n" + "Yahsat 1A DVB-S2 8PSK 12130 H 27500 2/3";
        channel.setDescription(satellites);
        lst.add(channel);

        // Single-entry descriptions like this one need no special handling, because the join only
        // happens in the += lines, which are simply absent.
        channel = new Channel();
        channel.setName("El Djawhara TV");
        satellites = "Eutelsat 8 West B 12728 H 27500 5/6";
        channel.setDescription(satellites);
        lst.add(channel);

        channel = new Channel();
        channel.setName("Bahia TV");
        satellites = "Eutelsat 7 West A 10727 H 27500 5/6";
        satellites += "\n\n" + "Yahsat 1A DVB-S2 8PSK 12130 H 27500 2/3";
        channel.setDescription(satellites);
        lst.add(channel);

        channel = new Channel();
        channel.setName("El Hoggar TV");
        satellites = "Nilesat 102 12034 H 27500 5/6";
        satellites += "\n\n" + "Yahsat 1A DVB-S2 8PSK 12130 H 27500 2/3";
        channel.setDescription(satellites);
        lst.add(channel);

        // From here on, many channels have the same single-line description. Identical string
        // literals refer to one interned String instance, which is harmless to share because
        // strings cannot change.
        channel = new Channel();
        channel.setName("BNK TV");
        satellites = "Yahsat 1A DVB-S2 8PSK 12130 H 27500 2/3";
        channel.setDescription(satellites);
        lst.add(channel);

        channel = new Channel();
        channel.setName("KBC TV");
        satellites = "Nilesat 201 11958 H 27500 5/6";
        satellites += "\n\n" + "Yahsat 1A DVB-S2 8PSK 12130 H 27500 2/3";
        channel.setDescription(satellites);
        lst.add(channel);

        channel = new Channel();
        channel.setName("DTV Algerie");
        satellites = "Eutelsat 8 West B 12604 H 27500 5/6";
        satellites += "\n\n" + "Badr 5 12303 H 27500 3/4";
        satellites += "\n\n" + "Yahsat 1A DVB-S2 8PSK 12130 H 27500 2/3";
        channel.setDescription(satellites);
        lst.add(channel);

        channel = new Channel();
        channel.setName("El Bilad TV");
        satellites = "Eutelsat 7 West A 11257 H 27500 5/6";
        satellites += "\n\n" + "Yahsat 1A DVB-S2 8PSK 12130 H 27500 2/3";
        channel.setDescription(satellites);
        lst.add(channel);

        channel = new Channel();
        channel.setName("Al Anis TV");
        satellites = "Eutelsat 7 West A 10815 H 27500 5/6";
        satellites += "\n\n" + "Yahsat 1A DVB-S2 8PSK 12130 H 27500 2/3";
        channel.setDescription(satellites);
        lst.add(channel);

        channel = new Channel();
        channel.setName("Sahara TV");
        satellites = "Eutelsat 7 West A 11595 V 27500 2/3";
        channel.setDescription(satellites);
        lst.add(channel);

        channel = new Channel();
        channel.setName("Alama TV");
        satellites = "Eutelsat 7 West A 10727 H 27500 5/6";
        channel.setDescription(satellites);
        lst.add(channel);

        channel = new Channel();
        channel.setName("El Fadjr TV");
        satellites = "Eutelsat 7 West A 12398 V 27500 5/6";
        channel.setDescription(satellites);
        lst.add(channel);

        // Two channels may share identical entry lines, as here and in the next block. Each still
        // gets its own Channel object and its own list slot, so the list keeps duplicates of
        // content and drops nothing.
        channel = new Channel();
        channel.setName("Al Magharibia");
        satellites = "Eutelsat 7 West A 10815 H 27500 5/6";
        satellites += "\n\n" + "Hot Bird 13C 12111 V 27500 3/4";
        channel.setDescription(satellites);
        lst.add(channel);

        channel = new Channel();
        channel.setName("Al Magharibia 2");
        satellites = "Eutelsat 7 West A 10815 H 27500 5/6";
        channel.setDescription(satellites);
        lst.add(channel);

        channel = new Channel();
        channel.setName("Beur TV");
        satellites = "Nilesat 201 11958 H 27500 5/6";
        satellites += "\n\n" + "Eutelsat 7 West A 11595 V 27500 2/3";
        satellites += "\n\n" + "Yahsat 1A DVB-S2 8PSK 12130 H 27500 2/3";
        channel.setDescription(satellites);
        lst.add(channel);

        channel = new Channel();
        channel.setName("Setif News");
        satellites = "Yahsat 1A DVB-S2 8PSK 12130 H 27500 2/3";
        channel.setDescription(satellites);
        lst.add(channel);

        // This block and the next list the same last three entries but differ in their first line.
        // Each description is built independently, so editing one block never changes the other.
        channel = new Channel();
        channel.setName("TV Tamazight");
        satellites = "Eutelsat 7 West A 11679 H 27500 5/6";
        satellites += "\n\n" + "Hot Bird 13E 11034 V 27500 3/4";
        satellites += "\n\n" + "Eutelsat 5 West A 11059 H 23700 3/4";
        satellites += "\n\n" + "SES 4 (NSS 7) 12674 H 20255 3/4";
        channel.setDescription(satellites);
        lst.add(channel);

        channel = new Channel();
        channel.setName("TV Coran");
        satellites = "TV 5 Eutelsat 7 West A 11679 H 27500 5/6";
        satellites += "\n\n" + "Hot Bird 13E 11034 V 27500 3/4";
        satellites += "\n\n" + "Eutelsat 5 West A 11059 H 23700 3/4";
        satellites += "\n\n" + "SES 4 (NSS 7) 12674 H 20255 3/4";
        channel.setDescription(satellites);
        lst.add(channel);

        // A long run of blocks follows that differ only in the name. Any change to their shared
        // entry line has to be made in each block separately, because no constant ties them
        // together.
        channel = new Channel();
        channel.setName("Invest TV");
        satellites = "Yahsat 1A DVB-S2 8PSK 12130 H 27500 2/3";
        channel.setDescription(satellites);
        lst.add(channel);

        channel = new Channel();
        channel.setName("ESS TV");
        satellites = "Yahsat 1A DVB-S2 8PSK 12130 H 27500 2/3";
        channel.setDescription(satellites);
        lst.add(channel);

        channel = new Channel();
        channel.setName("Master Chef");
        satellites = "Yahsat 1A DVB-S2 8PSK 12130 H 27500 2/3";
        channel.setDescription(satellites);
        lst.add(channel);

        channel = new Channel();
        channel.setName("Express News");
        satellites = "Yahsat 1A DVB-S2 8PSK 12130 H 27500 2/3";
        channel.setDescription(satellites);
        lst.add(channel);

        channel = new Channel();
        channel.setName("Afya TV");
        satellites = "Yahsat 1A DVB-S2 8PSK 12130 H 27500 2/3";
        channel.setDescription(satellites);
        lst.add(channel);

        channel = new Channel();
        channel.setName("Sabil TV");
        satellites = "Yahsat 1A DVB-S2 8PSK 12130 H 27500 2/3";
        channel.setDescription(satellites);
        lst.add(channel);

        channel = new Channel();
        channel.setName("Salsabil TV");
        satellites = "Yahsat 1A DVB-S2 8PSK 12130 H 27500 2/3";
        channel.setDescription(satellites);
        lst.add(channel);

        channel = new Channel();
        channel.setName("Mouja TV");
        satellites = "Yahsat 1A DVB-S2 8PSK 12130 H 27500 2/3";
        channel.setDescription(satellites);
        lst.add(channel);

        channel = new Channel();
        channel.setName("Atfal TV");
        satellites = "Yahsat 1A DVB-S2 8PSK 12130 H 27500 2/3";
        channel.setDescription(satellites);
        lst.add(channel);

        channel = new Channel();
        channel.setName("Showroom TV");
        satellites = "Yahsat 1A DVB-S2 8PSK 12130 H 27500 2/3";
        channel.setDescription(satellites);
        lst.add(channel);

        channel = new Channel();
        channel.setName("Tassili TV");
        satellites = "Yahsat 1A DVB-S2 8PSK 12130 H 27500 2/3";
        channel.setDescription(satellites);
        lst.add(channel);

        channel = new Channel();
        channel.setName("Mohammad Rasoul Allah");
        satellites = "Yahsat 1A DVB-S2 8PSK 12130 H 27500 2/3";
        channel.setDescription(satellites);
        lst.add(channel);

        channel = new Channel();
        channel.setName("Canal Sport");
        satellites = "Yahsat 1A DVB-S2 8PSK 12130 H 27500 2/3";
        channel.setDescription(satellites);
        lst.add(channel);

        channel = new Channel();
        // This name contains a non-ASCII letter, so the source file must be compiled with an
        // encoding that includes it, such as UTF-8, or the stored name will come out garbled.
        channel.setName("Sétif Tawassol");
        satellites = "Yahsat 1A DVB-S2 8PSK 12130 H 27500 2/3";
        channel.setDescription(satellites);
        lst.add(channel);

        channel = new Channel();
        channel.setName("Gags TV");
        satellites = "Yahsat 1A DVB-S2 8PSK 12130 H 27500 2/3";
        channel.setDescription(satellites);
        lst.add(channel);

        channel = new Channel();
        channel.setName("Aures TV");
        satellites = "Eutelsat 7 West A 11392 V 27500 5/6";
        channel.setDescription(satellites);
        lst.add(channel);

        channel = new Channel();
        channel.setName("Dzair 24");
        satellites = "Nilesat 102 12034 H 27500 5/6";
        channel.setDescription(satellites);
        lst.add(channel);

        // This is the last channel added. After this block the list holds 52 Channel objects, each
        // added exactly once.
        channel = new Channel();
        channel.setName("Alnoor");
        satellites = "Nilesat 201 11958 H 27500 5/6";
        channel.setDescription(satellites);
        lst.add(channel);

        // The caller receives the list itself, with no copy or read-only wrapper, so it is free to
        // change it. Because the next call rebuilds everything from scratch, such changes last
        // only for that returned instance.
        return lst;
    }
}
