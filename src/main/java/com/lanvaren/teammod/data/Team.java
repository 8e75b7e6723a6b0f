/*
 * Holds one colour team's owner, member UUIDs, size limit and optional alliance id, and converts
 * it to and from an NBT compound. TeamManager keys teams by colour and keeps its own
 * player-to-colour map, so member changes made here directly are not reflected there.
 */
package com.lanvaren.teammod.data;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;

public class Team {
    private TeamColor color;
    private UUID owner;
    private Set<UUID> members;
    private int limit;
    /**
     * Teams holding the same non-null id are allied; null means no alliance, and the key is then
     * left out of NBT.
     */
    private UUID allianceId;

    public Team(TeamColor color, UUID owner, int limit) {
        this.color = color;
        this.owner = owner;
        // The owner counts as a member from the start, so a new team with limit 8 has room for 7
        // more.
        this.members = new HashSet<>();
        this.members.add(owner);
        this.limit = limit;
    }

    /**
     * Used only by readFromNBT, which fills every other field from the tag.
     */
    private Team() {
        this.members = new HashSet<>();
    }

    public TeamColor getColor() {
        return color;
    }

    public UUID getOwner() {
        return owner;
    }

    /**
     * Returns the live set, not a copy; TeamManager sizes and iterates it directly.
     */
    public Set<UUID> getMembers() {
        return members;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public UUID getAllianceId() {
        return allianceId;
    }

    public void setAllianceId(UUID allianceId) {
        this.allianceId = allianceId;
    }

    public void addMember(UUID uuid) {
        members.add(uuid);
    }

    public void removeMember(UUID uuid) {
        members.remove(uuid);
    }

    public boolean isMember(UUID uuid) {
        return members.contains(uuid);
    }

    public NBTTagCompound writeToNBT(NBTTagCompound nbt) {
        // Stored by enum constant name (e.g. DARK_BLUE), not display name, because readFromNBT
        // restores it with valueOf.
        nbt.func_74778_a("Color", color.name());
        nbt.func_74778_a("Owner", owner.toString());
        nbt.func_74768_a("Limit", limit);
        if (allianceId != null) {
            nbt.func_74778_a("AllianceId", allianceId.toString());
        }
        NBTTagList membersList = new NBTTagList();
        for (UUID member : members) {
            membersList.func_74742_a(new NBTTagString(member.toString()));
        }
        nbt.func_74782_a("Members", membersList);
        return nbt;
    }

    public static Team readFromNBT(NBTTagCompound nbt) {
        Team team = new Team();
        team.color = TeamColor.valueOf(nbt.func_74779_i("Color"));
        team.owner = UUID.fromString(nbt.func_74779_i("Owner"));
        team.limit = nbt.func_74762_e("Limit");
        if (nbt.func_74764_b("AllianceId")) {
            team.allianceId = UUID.fromString(nbt.func_74779_i("AllianceId"));
        }
        // Type 8 asks for string tags, matching the NBTTagString entries written above; a
        // malformed UUID string makes fromString throw out of this method.
        NBTTagList membersList = nbt.func_150295_c("Members", 8);
        for (int i = 0; i < membersList.func_74745_c(); i++) {
            team.members.add(UUID.fromString(membersList.func_150307_f(i)));
        }
        return team;
    }
}
